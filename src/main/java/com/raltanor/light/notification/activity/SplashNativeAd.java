/*
 * Adapts the shared ad loader to the splash screen with fixed splash layouts, admob type 2 and the
 * SPLASH_PAGE tag. Its callbacks update SplashActivity: a load reveals the splash root and sets
 * adPending, a click records the ad as displayed, and a show starts the countdown. After all
 * sources fail, an existing user is sent to main.
 */
package com.raltanor.light.notification.activity;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;

final class SplashNativeAd extends AdAdapter {
	final SplashActivity splashActivity;

	public SplashNativeAd(SplashActivity activity, View view, String fbKey, String admobKey, String extra, boolean banner) {
		super(view, fbKey, admobKey, 2, extra, banner, "SPLASH_PAGE");
		splashActivity = activity;
	}

	@Override
	public int getFbViewRes() {
		return R.layout.facebook_native_big_ads_splash;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public int getAdmobViewRes(int admobType, boolean isAppInstall) {
		return isAppInstall ? R.layout.layout_admob_advanced_app_install_ad_for_splash : R.layout.layout_admob_advanced_content_ad_for_splash;
	}

	@Override
	public boolean hideIconViewWhenNone() {
		return false;
	}

	@Override
	public void onAdClicked(boolean fromCache) {
		super.onAdClicked(fromCache);
		// Besides the base click handling, the activity records that the ad was displayed.
		SplashActivity.setAdDisplayed(splashActivity);
	}

	@Override
	public void onAdError(boolean allFailed) {
		// Only the last failure (allFailed, every ad source failed) for an existing user moves on to
		// main. New users and earlier failures are left on the splash here.
		if (allFailed && !splashActivity.newUser.get()) {
			splashActivity.goToMain();
		}
	}

	@Override
	public void onAdLoaded() {
		// Only splash state 1 marks the ad as showing. The root layout, adPending and the
		// small-screen adjustment are applied on every load.
		if (1 == splashActivity.splashState) {
			SplashActivity.markAdShowing(splashActivity);
		}
		splashActivity.findViewById(R.id.layout_splash_root).setVisibility(View.VISIBLE);
		splashActivity.adPending.set(true);
		SplashActivity.adjustAdLayoutForSmallScreen(splashActivity);
	}

	@Override
	public void onAdShow() {
		// The countdown starts when the ad is shown, not when it loads.
		super.onAdShow();
		SplashActivity.startCountdownAnimation(splashActivity);
	}
}
