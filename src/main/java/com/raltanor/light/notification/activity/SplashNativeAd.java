package com.raltanor.light.notification.activity;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;

/**
 * Splash screen ad adapter. It forwards load, show and click events to SplashActivity.
 */
final class SplashNativeAd extends AdAdapter {
	final SplashActivity splashActivity;

	public SplashNativeAd(SplashActivity activity, View view, String aggregation, String adKey, String adSource, boolean isCacheAd) {
		super(view, aggregation, adKey, 2, adSource, isCacheAd, "SPLASH_PAGE");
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
	public int getAdmobViewRes(int type, boolean isAppInstall) {
		return isAppInstall ? R.layout.layout_admob_advanced_app_install_ad_for_splash : R.layout.layout_admob_advanced_content_ad_for_splash;
	}

	@Override
	public boolean hideIconViewWhenNone() {
		// Keeps the icon view visible even when the ad has no icon.
		return false;
	}

	@Override
	public void onAdClicked(boolean isOur) {
		super.onAdClicked(isOur);
		SplashActivity.setAdDisplayed(splashActivity);
	}

	@Override
	public void onAdError(boolean isTimeout) {
		// Only a timeout for an existing user moves on to main. New users and non-timeout errors
		// are left on the splash here.
		if (isTimeout && !splashActivity.newUser.get()) {
			splashActivity.goToMain();
		}
	}

	@Override
	public void onAdLoaded() {
		// The extra state-one step runs only when splashState is 1. The root is shown and
		// adPending set on every load.
		if (1 == splashActivity.splashState) {
			SplashActivity.markAdShowing(splashActivity);
		}
		splashActivity.findViewById(R.id.layout_splash_root).setVisibility(View.VISIBLE);
		splashActivity.adPending.set(true);
		SplashActivity.adjustAdLayoutForSmallScreen(splashActivity);
	}

	@Override
	public void onAdShow() {
		super.onAdShow();
		SplashActivity.startCountdownAnimation(splashActivity);
	}
}
