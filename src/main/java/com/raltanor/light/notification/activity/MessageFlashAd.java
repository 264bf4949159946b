package com.raltanor.light.notification.activity;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;

/**
 * Ad adapter for the message flash screen. It uses the banner_50 Facebook layout when
 * banner is set, otherwise the big result layout.
 */
final class MessageFlashAd extends AdAdapter {
	final MessageFlashShowActivity messageFlashActivity;

	public MessageFlashAd(MessageFlashShowActivity activity, View view, String fbKey, String admobKey, int admobType, String extra, boolean banner) {
		super(view, fbKey, admobKey, admobType, extra, banner, "");
		messageFlashActivity = activity;
	}

	@Override
	public int getFbViewRes() {
		return banner ? R.layout.facebook_native_ads_banner_50 : R.layout.layout_facebook_ad_big_result;
	}

	@Override
	public int getAdmobViewRes(int admobType, boolean isAppInstall) {
		return isAppInstall ? R.layout.layout_admob_banner_app_install_for_call_flash : R.layout.layout_admob_banner_content_for_call_flash;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
	}
}
