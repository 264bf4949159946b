/*
 * Configures the compass screen's banner ad with an empty tag, choosing the Facebook layout by the
 * inherited RANDOM flag. Loading is handled entirely by AdAdapter.
 */
package com.raltanor.light.notification.activity;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;

final class CompassBannerAd extends AdAdapter {
    final CompassActivity activity;

    public CompassBannerAd(CompassActivity activity, View adView, String fbKey, String admobKey, int admobType, String extra, boolean banner) {
        super(adView, fbKey, admobKey, admobType, extra, banner, "");
        this.activity = activity;
    }

    @Override
    public final int getFbViewRes() {
        return RANDOM ? R.layout.facebook_native_ads_banner_50 : R.layout.layout_facebook_ad_big_result;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }
}
