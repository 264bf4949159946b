/*
 * Gives a ViewPager a fixed number of pages that a PageProvider builds on demand, using each page
 * view itself as the pager's item key.
 */
package com.raltanor.light.notification.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class PageAdapter extends PagerAdapter
{
  /**
   * Set once in the constructor; the page count never changes afterwards.
   */
  private int count;
  private PageProvider pageProvider;
  
  public PageAdapter(int count, PageProvider provider)
  {
    this.count =count;
    this.pageProvider = provider;
  }
  
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }
  
  public final int getCount()
  {
    return count;
  }
  
  public final int getItemPosition(Object object)
  {
    // POSITION_NONE makes the pager drop and rebuild every page whenever the data set changes.
    return POSITION_NONE;
  }
  
  public final Object instantiateItem(ViewGroup container, int position)
  {
    // The provider is asked again each time the pager needs this position.
    final View v = pageProvider.getViewPage(position);
    container.addView(v);
    return v;
  }
  
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
