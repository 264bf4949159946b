/*
 * Configures the call flash screen's banner ad, passing the "CALL_FLASH_SHOW_BANNER" tag to
 * AdAdapter where most banners pass an empty string. AdMob ads use app-install or content layouts
 * made for this screen; the Facebook layout is chosen by the inherited RANDOM flag.
 */
package com.raltanor.light.notification.activity;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;

/**
 * 来电闪BannerAd
 */
final class CallFlashBannerAd extends AdAdapter {
    final CallFlashShowActivity activity;

    public CallFlashBannerAd(CallFlashShowActivity activity, View adView, String fbKey, String admobKey, int admobType, String extra, boolean banner) {
        super(adView, fbKey, admobKey, admobType, extra, banner, "CALL_FLASH_SHOW_BANNER");
        this.activity = activity;
    }

    @Override
    public final int getAdmobViewRes(int admobType, boolean isAppInstall) {
        if (isAppInstall) {
            return R.layout.layout_admob_banner_app_install_for_call_flash;
        }

        return R.layout.layout_admob_banner_content_for_call_flash;
    }

    @Override
    public final int getFbViewRes() {
        // When RANDOM is true the 50-height banner layout is used, otherwise the big result
        // layout.
        return RANDOM ? R.layout.facebook_native_ads_banner_50 : R.layout.layout_facebook_ad_big_result;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }
}
