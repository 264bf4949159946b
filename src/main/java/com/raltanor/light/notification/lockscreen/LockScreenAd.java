/*
 * Adapter that places the mixed-network ad on the lock screen page, with 32dp horizontal container
 * spacing and its own native layout. A click sets the page's ad-clicked flag and stores the click
 * time in milliseconds under a preference key. Loaded, error and container calls defer to the base
 * adapter.
 */
package com.raltanor.light.notification.lockscreen;

import android.view.View;
import android.widget.FrameLayout;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.DisplayUtils;

final class LockScreenAd extends AdAdapter
{
	final LockScreenPage page;
	
	public LockScreenAd(LockScreenPage page, View rootView, String fbPid,
			String admodPid, int adPos, String adcode, boolean isTestMode) 
	{
		// The last base-class argument is passed as an empty string.
		super(rootView, fbPid, admodPid, adPos, adcode, isTestMode, "");
		this.page = page;
	}
	
	@Override
	public final int getAdContainerSpaceX()
	{
		return DisplayUtils.dp2Px(32);
	}

	@Override
	public final FrameLayout getAdmobContainerView() 
	{
		return super.getAdmobContainerView();
	}
	
	@Override
	public final int getFbViewRes() {
		return R.layout.layout_ad_for_lockscreen;
	}

	@Override
	public final void onAdClicked(boolean isNative)
	{
		super.onAdClicked(isNative);
		
		// 1 marks the ad as clicked; LockScreenPage.resetAdClickState sets it back to 0.
		page.adClicked.set(1);
		Prefs.setLong("last_charging_page_ad_click_time", System.currentTimeMillis());
	}

	@Override
	public final void onAdError(boolean isNative)
	{
		super.onAdError(isNative);
	}

	@Override
	public final void onAdLoaded() 
	{
		super.onAdLoaded();
	}
}
