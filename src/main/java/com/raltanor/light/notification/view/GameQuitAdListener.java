/*
 * Connects ad adapter callbacks to a GameQuitAdView. A loaded ad triggers the view's doShare after
 * the base handling. A click hides the view after the base handling. getFbViewRes supplies the
 * quit-ad big layout.
 */
package com.raltanor.light.notification.view;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;

final class GameQuitAdListener extends AdAdapter {

	final GameQuitAdView adView;
	public GameQuitAdListener(GameQuitAdView adView, View location, String displayName, String title, int iconRes, String buttonTitle, boolean isApp, String ePoint) {
		super(location, displayName, title, iconRes, buttonTitle, isApp, ePoint);
		this.adView = adView;
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		adView.doShare();
	}

	@Override
	public void onAdClicked(boolean isCancel) {
		super.onAdClicked(isCancel);
		adView.hide();
	}

	@Override
	public int getFbViewRes() {
		return R.layout.layout_facebook_quit_ad_big; 
	}
	
}
