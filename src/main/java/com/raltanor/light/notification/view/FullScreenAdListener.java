/*
 * Connects ad adapter callbacks to a FullScreenAdView. When an ad loads, the base class handles it
 * first, then the view's doShare runs and a log line is written. When an ad is clicked, the base
 * handling runs and then the view is hidden. getFbViewRes supplies the full-screen big layout that
 * the base class asks for.
 */
package com.raltanor.light.notification.view;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;
import com.raltanor.light.notification.accesscontrol.monitor.AccessLogger;

final class FullScreenAdListener extends AdAdapter {

	final FullScreenAdView adView;
	public FullScreenAdListener(FullScreenAdView adView, View location, String displayName, String title, int iconRes, String buttonTitle, boolean isApp, String ePoint) {
		super(location, displayName, title, iconRes, buttonTitle, isApp, ePoint);
		this.adView = adView;
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		adView.doShare();
		AccessLogger.log("RandomAD ---> 完成APP启动广告展示");
	}

	@Override
	public void onAdClicked(boolean isCancel) {
		super.onAdClicked(isCancel);
		// The view is hidden only after the base click handling has run.
		adView.hide();
	}

	@Override
	public int getFbViewRes() {
		return R.layout.layout_facebook_app_start_full_screen_ad_big; 
	}
	
}
