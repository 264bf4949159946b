/*
 * Lock-screen activity that shows the message flash page inside a ViewPager with two pages: page 0
 * is empty and page 1 is a FlashMessageView. It opens on page 1, so swiping back to page 0
 * finishes it. It also finishes when an action_finish_lock_screen broadcast arrives, through a
 * FinishReceiver registered in onCreate and unregistered in onDestroy.
 */
package com.raltanor.light.notification.sms;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.view.EmptyPageView;
import com.raltanor.light.notification.view.PageAdapter;
import com.raltanor.light.notification.view.PageProvider;
import com.raltanor.light.notification.view.PageView;

import java.util.ArrayList;

public class MessageFlashActivity extends Activity {

	int currentPage;
	private FlashMessageView flashMessageView;
	/**
	 * Holds the PageView objects in adapter order; index equals pager position.
	 */
	ArrayList pages = new ArrayList();
	private PageAdapter pagerAdapter;

	/**
	 * One instance is created with the activity so that the same object is registered and
	 * unregistered; unregistering a receiver that was never registered throws.
	 */
	private FinishReceiver finishReceiver = new FinishReceiver(this);
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_sms_activity);

		// Must follow setContentView, because initView looks up sms_viewpager in that layout.
		initView();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_finish_lock_screen");
		registerReceiver(finishReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	public void initView() {
		// Together these flags show the window over the keyguard, turn the screen on and dismiss a
		// non-secure keyguard; NOT_FOCUSABLE keeps the window from taking input focus.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// This replaces the whole systemUiVisibility value with immersive sticky mode.
		lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		getWindow().setAttributes(lp);

		viewPager = (ViewPager) findViewById(R.id.sms_viewpager);
		pages = new ArrayList();

		// Page 0 shows nothing; being selected is its only role, since that finishes the activity.
		EmptyPageView emptyPage = new EmptyPageView(this, R.layout.layout_empty_page, false);
		pages.add(emptyPage);
		
		flashMessageView = new FlashMessageView(this, R.layout.layout_flash_message_float, false);
		pages.add(flashMessageView);

		// The first argument is 2 on API level 18 and up and 1 below it; the provider returns the
		// view of the page at the given index in pages.
		pagerAdapter = new PageAdapter(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? 2 : 1, new PageProvider(){

			@Override
			public View getViewPage(int position) {
				return ((PageView) MessageFlashActivity.this.pages.get(position)).getView();
			}});
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public final void onPageSelected(int position) {
				// Only position 0 leads to an action; position 1 is the message page and needs
				// none.
				currentPage = position;
				switch (currentPage){
					case 0 : {
						MessageFlashActivity.this.finish();
						break;
					}
				}
			}

			@Override
			public final void onPageScrollStateChanged(int state) {
			}

			@Override
			public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
		// Starting on page 1 puts the message page on screen first, with the empty page to its
		// left.
		viewPager.setCurrentItem(1);
	}

}
