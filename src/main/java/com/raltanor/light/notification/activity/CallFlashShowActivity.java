/*
 * Shows the call-flash settings screen: an animated LED preview, an on/off switch, four selectable
 * flash effects, a banner ad and a server-gated interstitial. The chosen effect (0 to 3) is read
 * from the "com.flashlight_pref" preferences in onCreate and written back by selectFlashType. The
 * on/off state is reread in refreshViews on every resume and flipped by toggleFlash, which stores
 * it through Prefs. refreshViews repaints the switch and all four effect tiles from the flashOn
 * and flashType fields. Every click, whatever its target, then passes through the interstitial
 * counter.
 */
package com.raltanor.light.notification.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.AccessManager;
import com.raltanor.light.notification.accesscontrol.ads.AdmobAdCache;
import com.raltanor.light.notification.accesscontrol.ads.CachedAdLoader;
import com.raltanor.light.notification.accesscontrol.ads.InterstitialAdProvider;
import com.raltanor.light.notification.accesscontrol.analysis.ServiceRegistry;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.view.dialog.DialogListener;
import com.raltanor.light.notification.view.flashled.FlashLedView;

public class CallFlashShowActivity extends BaseActivity implements View.OnClickListener, DialogListener {

    /**
     * Wraps the call-flash banner in a CachedAdLoader; it is built and started in onCreate.
     */
    AdLoader adLoader;
    /**
     * Looked up from ServiceRegistry in onCreate and used by onClick to decide whether an
     * interstitial can be shown.
     */
    InterstitialAdProvider interstitialAd;

    private ImageView callAnswerIcon;
    private FlashLedView flashLedView;

    /**
     * Mirrors "call_flash_on" and is reloaded on every onResume, so a value set elsewhere replaces
     * any in-memory state.
     */
    private boolean flashOn = false;

    /**
     * Effect index: 0 streamer, 1 bloom, 2 gradient, 3 neon, matching the click ids and the icon
     * and background choices in refreshViews.
     */
    private int flashType;

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onBtnClicked(boolean on) {
        if (on) {
            this.finish();
        } else {
            toggleFlash();
            this.finish();
        }
    }

    @Override
    public void onCancel() {
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here change nothing but still reach the interstitial check below.
        switch (view.getId()) {
            case R.id.iv_switch:
                toggleFlash();
                break;
            case R.id.ll_streamer:
                selectFlashType(0);
                break;
            case R.id.ll_bloom:
                selectFlashType(1);
                break;
            case R.id.ll_gradient:
                selectFlashType(2);
                break;
            case R.id.ll_neon:
                selectFlashType(3);
                break;
            case R.id.imgReturn:
                finish();
                break;
        }
        // Every click counts; an interstitial is shown on a fixed step of the server-configured interval
        if ((boolean) AccessManager.getServerConfig("callshow_interstitial_status", true)) {
            // The counter only advances while the status flag is true, and the interval must be
            // non-zero because it is the modulus. With an interval of 5, counts 2, 7, 12 and so on
            // qualify, and the ad shows only if one is loaded at that moment.
            if (Prefs.incrementAndGet("switch_animation") % (int) AccessManager.getServerConfig("app_interstitial_interval", 5) == 2 && interstitialAd.available()) {
                interstitialAd.showAd();
                Prefs.setBoolean("first_show_interstitial", true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_flash_show);

        // Loaded before the LED view is configured so the preview starts with the saved effect,
        // defaulting to streamer (0).
        this.flashType = getSharedPreferences("com.flashlight_pref", Context.MODE_PRIVATE).getInt("call_flash_type", 0);

        this.flashLedView = (FlashLedView) findViewById(R.id.flash_led_view);
        this.flashLedView.setFlashType(this.flashType);
        this.flashLedView.startAnim();

        this.callAnswerIcon = (ImageView) findViewById(R.id.iv_call_answer);
        Animation animation = AnimationUtils.loadAnimation(ApplicationEx.getInstance(), R.anim.answer_button_anim);
        this.callAnswerIcon.startAnimation(animation);
        // Sets the "call_flash_show" flag each time this screen is created.
        Prefs.setBoolean("call_flash_show", true);
        // The banner is built over the window's decor view and the loader starts fetching at once
        // with refreshAD(true).
        adLoader = new CachedAdLoader(new CallFlashBannerAd(this, getWindow().getDecorView(), "YOUR_FB_PLACEMENT_ID_CALL_FLASH", "", 2, "", true));
        adLoader.setCacheFbAd(true);
        adLoader.setRefreshWhenClicked(false);
        adLoader.refreshAD(true);
        findViewById(R.id.iv_switch).setOnClickListener(this);
        findViewById(R.id.ll_streamer).setOnClickListener(this);
        findViewById(R.id.ll_bloom).setOnClickListener(this);
        findViewById(R.id.ll_gradient).setOnClickListener(this);
        findViewById(R.id.ll_neon).setOnClickListener(this);
        findViewById(R.id.imgReturn).setOnClickListener(this);
        this.interstitialAd = ((InterstitialAdProvider) ServiceRegistry.getService(AdmobAdCache.class));
        // Preloads only when no interstitial is ready, so an already loaded ad is kept.
        if (!this.interstitialAd.available()) {
            this.interstitialAd.preloadInterstitialAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the preview and answer-icon animations so neither keeps running after the screen
        // is gone.
        if (this.flashLedView != null) {
            this.flashLedView.stopAnim();
        }
        if(callAnswerIcon != null) callAnswerIcon.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViews();
    }

    private void refreshViews() {
        // Rereads the stored switch state rather than trusting the field, so the icon shows the
        // latest saved value.
        this.flashOn = getSharedPreferences("com.flashlight_pref", Context.MODE_PRIVATE).getBoolean("call_flash_on", false);

        ((ImageView) findViewById(R.id.iv_switch)).setImageResource(this.flashOn ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);

        ((ImageView) findViewById(R.id.iv_streamer)).setImageResource(this.flashType == 0 ? R.drawable.ic_streamer_on : R.drawable.ic_streamer_off);
        ((ImageView) findViewById(R.id.iv_bloom)).setImageResource(this.flashType == 1 ? R.drawable.ic_bloom_on : R.drawable.ic_bloom_off);
        ((ImageView) findViewById(R.id.iv_gradient)).setImageResource(this.flashType == 2 ? R.drawable.ic_gradient_on : R.drawable.ic_gradient_off);
        ((ImageView) findViewById(R.id.iv_neon)).setImageResource(this.flashType == 3 ? R.drawable.ic_neon_on : R.drawable.ic_neon_off);

        // The selected tile gets the grey highlight background; the other three get black.
        findViewById(R.id.ll_streamer).setBackgroundResource(this.flashType == 0 ? R.color.color_FF2B2B2B : R.color.black);
        findViewById(R.id.ll_bloom).setBackgroundResource(this.flashType == 1 ? R.color.color_FF2B2B2B : R.color.black);
        findViewById(R.id.ll_gradient).setBackgroundResource(this.flashType == 2 ? R.color.color_FF2B2B2B : R.color.black);
        findViewById(R.id.ll_neon).setBackgroundResource(this.flashType == 3 ? R.color.color_FF2B2B2B : R.color.black);
    }

    private void selectFlashType(int type) {
        this.flashType = type;
        // commit() writes synchronously, so the new effect is stored before the preview restarts.
        getSharedPreferences("com.flashlight_pref", Context.MODE_PRIVATE).edit().putInt("call_flash_type", this.flashType).commit();

        this.flashLedView.setFlashType(this.flashType);
        // Stopping then starting restarts the animation so the new effect shows at once.
        this.flashLedView.stopAnim();
        this.flashLedView.startAnim();

        refreshViews();
    }

    private void toggleFlash() {
        // Updates only the switch icon rather than calling refreshViews, then persists the new
        // state through Prefs.
        this.flashOn = !this.flashOn;
        ((ImageView) findViewById(R.id.iv_switch)).setImageResource(this.flashOn ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        Prefs.setBoolean("call_flash_on", this.flashOn);

        if (this.flashOn) {
            // Set on turning on and never cleared here.
            Prefs.setBoolean("callflash_open_before", true);
            FlurryAgent.logEvent("电话闪屏-开启");
        }else{
            FlurryAgent.logEvent("电话闪屏-关闭");
        }
    }
}
