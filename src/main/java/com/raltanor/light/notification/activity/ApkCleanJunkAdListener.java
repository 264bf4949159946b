/*
 * Ad callback adapter for ApkCleanJunkActivity. It passes its keys and view to AdAdapter, supplies
 * the layouts and 16 dp horizontal spacing that the base class uses, and reports events back to
 * the activity.
 */
package com.raltanor.light.notification.activity;

import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.monitor.AccessLogger;
import com.raltanor.light.notification.ad.AdAdapter;
import com.raltanor.light.notification.util.DisplayUtils;

final class ApkCleanJunkAdListener extends AdAdapter {

    final ApkCleanJunkActivity activity;

    public ApkCleanJunkAdListener(com.raltanor.light.notification.activity.ApkCleanJunkActivity activity, View view, String fbKey, String admobKey, int admobType, String extra, boolean banner, String placementId) {
        super(view, fbKey, admobKey, admobType, extra, banner, placementId);
        this.activity = activity;
    }

    @Override
    public int getAdContainerSpaceX() {
        return DisplayUtils.dp2Px(16);
    }

    @Override
    public int getAdmobViewRes(int admobType, boolean isAppInstallAd) {
        // Only isAppInstallAd picks between the two admob layouts; admobType is not consulted
        // here.
        if (isAppInstallAd) {
            return R.layout.layout_admob_advanced_app_install_ad_for_boost;
        } else {
            return R.layout.layout_admob_advanced_content_ad_for_boost;
        }
    }

    @Override
    public int getFbViewRes() {
        return R.layout.layout_facebook_ad_uninstall;
    }

    @Override
    public void onAdClicked(boolean fromCache) {
        super.onAdClicked(fromCache);

        // A click, whether or not the ad came from cache, closes the hosting activity after the
        // base adapter has handled it.
        activity.finish();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The activity reads this flag to know an ad reached the screen; the log line follows.
        activity.adLoaded = true;

        AccessLogger.log("RandomAD ---> 完成APP安装/卸载广告展示");
    }

}
