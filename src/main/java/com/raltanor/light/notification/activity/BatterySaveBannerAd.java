/*
 * Configures the banner ad on the battery saving screen: dark Facebook layout, half-screen AdMob
 * height, icon view kept when there is no icon. After an AdMob ad is shown it sizes the content
 * text to the leftover vertical space. Load and error callbacks record their outcome in the
 * activity's shared stateFlags and may toggle navigation bar tinting.
 */
package com.raltanor.light.notification.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;
import com.raltanor.light.notification.util.DisplayUtils;
import com.raltanor.light.notification.util.LayoutConstants;
import com.raltanor.light.notification.util.Logger;
import com.raltanor.light.notification.util.MiscUtils;

/**
 * 省电BannerAd
 */
final class BatterySaveBannerAd extends AdAdapter{
    final BatterySaveActivity activity;

    public BatterySaveBannerAd(BatterySaveActivity activity, View adView, String fbKey, String admobKey, int admobType, String extra, boolean banner) {
        super(adView, fbKey, admobKey, admobType, extra, banner, "");
        this.activity = activity;
    }

    // 自适应
    @Override
    public final void adjustAdmobView(FrameLayout container) {
        // 广告显示出了以后，根据空间大小调整文字显示
        try {
            // Free height is the screen minus 56dp, the top layout and the status bar, e.g. 1920 -
            // 168 (56dp at 3x density) - 300 - 72 = 1380 px; the top layout's measured height is 0
            // if it has not been measured yet.
            int height = DisplayUtils.getScreenHeight() - DisplayUtils.dp2Px(56)
                    - activity.findViewById(R.id.layout_top).getMeasuredHeight()
                    - LayoutConstants.statusBarHeight;
            View view_image = activity.findViewById(R.id.view_ad).findViewById(R.id.iv_content);
            View btn_call_to_action = activity.findViewById(R.id.view_ad).findViewById(R.id.btn_callToAction);
            int minLines = LayoutConstants.getAdmobContentTextMinHeight(height, view_image, btn_call_to_action);
            TextView textContent = (TextView) container.findViewById(R.id.tv_content);
            // Applied only when the helper returns a positive value and the ad layout has a
            // tv_content view.
            if (textContent != null && minLines > 0) {
                textContent.setMinHeight(minLines);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public final int getAdmobHeight() {
        // Half the screen height, e.g. 960 px on a 1920 px screen.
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
    }

    @Override
    public final void onAdError(boolean allFailed) {
        // Tint is turned off only when typeMatch reports flag 8 but not flag 16 on stateFlags.
        if (!MiscUtils.typeMatch(activity.stateFlags.get(), 16)
                && MiscUtils.typeMatch(activity.stateFlags.get(), 8)) {
            activity.setNeedDrawNavigationBarTintColor(false);
        }
        // Bit 4 marks the error outcome for other code reading stateFlags.
        activity.stateFlags.set(activity.stateFlags.get() | 4);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        // Bit 2 is set before the tint check, so the check sees the loaded state.
        activity.stateFlags.set(activity.stateFlags.get() | 2);
        if (!MiscUtils.typeMatch(activity.stateFlags.get(), 16)
                && MiscUtils.typeMatch(activity.stateFlags.get(), 8)) {
            activity.setNeedDrawNavigationBarTintColor(true);
        }
    }
}
