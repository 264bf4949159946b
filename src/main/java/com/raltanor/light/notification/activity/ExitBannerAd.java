/*
 * Configures the ad on the exit screen and ties the exit flow to its callbacks: a click or a load
 * error quits the app, and a successful load marks the ad loaded and shows it. AdMob layouts
 * switch to extra-large variants on tall screens; Facebook ads use the dark big layout.
 */
package com.raltanor.light.notification.activity;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;
import com.raltanor.light.notification.util.DisplayUtils;

/**
 * 退出Banner广告
 */
final class ExitBannerAd extends AdAdapter {
    final ExitAdActivity activity;

    public ExitBannerAd(ExitAdActivity activity, View adView, String fbKey, String admobKey, int admobType, String extra, boolean banner) {
        super(adView, fbKey, admobKey, admobType, extra, banner, "");
        this.activity = activity;
    }

    @Override
    public final int getAdmobViewRes(int admobType, boolean isAppInstall) {
        if (isAppInstall) {
            // Strictly greater than 1920, so a screen exactly 1920 px tall gets the normal layout.
            if (DisplayUtils.getScreenHeight() > 1920) {
                return R.layout.layout_admob_advanced_app_install_ad_for_exit_xlarge;
            }
            return R.layout.layout_admob_advanced_app_install_ad_for_exit;
        } else {
            if (DisplayUtils.getScreenHeight() > 1920) {
                return R.layout.layout_admob_advanced_content_ad_for_exit_xlarge;
            }
            return R.layout.layout_admob_advanced_content_ad_for_exit;
        }
    }

    @Override
    public final int getAdmobHeight() {
        return DisplayUtils.getScreenHeight() / 2;
    }

    @Override
    public final int getFbViewRes() {
        return R.layout.layout_facebook_ad_big_result_dark;
    }

    @Override
    public final boolean hideIconViewWhenNone() {
        return false;
    }

    @Override
    public final void onAdClicked(boolean fromCache) {
        // Leaving on click means the exit screen never stays open behind the ad.
        activity.quitApp();
    }

    @Override
    public final void onAdError(boolean allFailed) {
        // Quits rather than waiting, so a failed ad never keeps the user on the exit screen.
        activity.quitApp();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        // adLoaded is set before showLoadedAd runs, so the timeout no longer quits the screen.
        activity.adLoaded.set(true);
        activity.showLoadedAd();
    }
}
