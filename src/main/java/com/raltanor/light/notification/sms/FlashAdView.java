/*
 * Ad adapter for the message flash page: it passes its arguments, plus an empty final string, to
 * AdAdapter and picks which layouts loaded ads are shown in.
 */
package com.raltanor.light.notification.sms;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;

final class FlashAdView extends AdAdapter {

	final FlashMessageView flashMessageView;

	public FlashAdView(FlashMessageView flashMessageView, View v, String admobId, String text, int disableTimeout, String disableTimeoutVn,
			boolean isBanner) {
		super(v, admobId, text, disableTimeout, disableTimeoutVn, isBanner, "");
		this.flashMessageView = flashMessageView;
	}

	@Override
	public int getAdmobViewRes(int resId, boolean isAppInstall) {
        // The choice depends only on isAppInstall; the resId argument plays no part in it.
        return isAppInstall ? R.layout.layout_admob_banner_app_install_for_call_flash : R.layout.layout_admob_banner_content_for_call_flash;
    }

	@Override
	public int getFbViewRes() {
		// banner is an inherited field; when true the small banner layout is used, otherwise the
		// large result layout.
		return banner ? R.layout.facebook_native_ads_banner_50 : R.layout.layout_facebook_ad_big_result;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
	}
}
