/*
 * Ad adapter for the wallpaper screen. It picks its native layout from the base class's banner
 * flag: the banner layout when set, the large result layout otherwise. Other callbacks defer to
 * the base adapter.
 */
package com.raltanor.light.notification.lockscreen;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;

final class WallpaperAd extends AdAdapter
{
	final WallpaperShowActivity activity;
	
	public WallpaperAd(WallpaperShowActivity activity, View rootView, String fbPid,
			String admodPid, int adPos, String adcode, boolean isTestMode) 
	{
		super(rootView, fbPid, admodPid, adPos, adcode, isTestMode, "");
		this.activity = activity;
	}
	
	@Override
	public final int getFbViewRes() {
		return banner ? R.layout.layout_facebook_ad_banner_for_wallpaper_show : 
				R.layout.layout_facebook_ad_big_result;
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
	}
}
