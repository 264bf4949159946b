/*
 * Shows an exit screen with an ad before the app closes. If CacheAdManager holds a valid ad, its
 * view is placed at once; otherwise a pulsing light plays while a fresh banner loads through
 * AdLoader. Back is ignored for the first 3 seconds, the close button works at any time, and if
 * adLoaded is still false at 8 seconds the screen finishes 2 seconds later. Analytics events
 * record how the ad came to show and how the screen closed.
 */
package com.raltanor.light.notification.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.ad.CacheAdListener;
import com.raltanor.light.notification.ad.CacheAdManager;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.AnalyticsHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExitAdActivity extends BaseActivity implements View.OnClickListener {

    AdLoader adLoader;
    /**
     * Set true when the cached ad is shown; timeoutTask reads it to decide whether to close the
     * screen.
     */
    AtomicBoolean adLoaded = new AtomicBoolean(false);
    /**
     * Runs from 0 to 1 and drives the light alpha while a fresh ad loads.
     */
    ValueAnimator glowAnimator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Remembered so onDestroy releases the cached ad only when this screen used it.
     */
    private boolean cacheAdAvailable =false;

    public void bindAction() {
        findViewById(R.id.rl_exit).setOnClickListener(this);
    }

    public void initAds() {
        // Uses a plain AdLoader, not the cached one, and starts loading right away.
        adLoader = new AdLoader(new ExitBannerAd(this, getWindow().getDecorView(), "", "", 2, "", false));
        adLoader.setRefreshWhenClicked(false);
        adLoader.refreshAD(true);
    }

    /**
     * Set by the 3000 ms task in onCreate; until then, back presses are swallowed.
     */
    boolean exitAllowed = false;

    @Override
    public void onBackPressed() {
        if (exitAllowed) {
            super.onBackPressed();
            AnalyticsHelper.logEvent("退出广告页面-关闭-后退");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_exit:
                AnalyticsHelper.logEvent("退出广告页面-关闭-按钮");
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_ad);
        bindAction();

        // Starts the 8-second timeout check.
        TaskScheduler.schedule(8000, timeoutTask);
        TaskScheduler.schedule(3000, new Runnable(){
            @Override
            public void run(){
                exitAllowed = true;
            }
        });
        AnalyticsHelper.logEvent("退出广告页面显示");
        // Decides between showing the cached ad at once and loading a fresh one.
        cacheAdAvailable = CacheAdManager.getInstance().cacheAdValid();

        if (cacheAdAvailable) {
            adLoaded.set(true);
            // Registers an empty listener, which onDestroy removes along with the cached ad.
            CacheAdManager.getInstance().setCacheAdListener(new CacheAdListener() {
            });
            FrameLayout adView = (FrameLayout) findViewById(R.id.view_ad_cache);
            adView.addView(CacheAdManager.getInstance().getAdRootView());
            findViewById(R.id.rl_loading).setVisibility(View.GONE);
            findViewById(R.id.view_ad_cache).setVisibility(View.VISIBLE);
            AnalyticsHelper.logEvent("退出广告显示-来自缓存");
        } else {
            // Each pass lasts 1 s and reverses forever. The light fades from 0 to 1 while the
            // handle moves from 0.8 to 1.0, so at fraction 0.5 the handle alpha is 0.9.
            glowAnimator.setDuration(1000);
            glowAnimator.setRepeatCount(ValueAnimator.INFINITE);
            glowAnimator.setRepeatMode(ValueAnimator.REVERSE);
            glowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    findViewById(R.id.iv_light).setAlpha(fraction);
                    findViewById(R.id.iv_light_handle).setAlpha(0.8f + 0.2f * fraction);
                }
            });
            glowAnimator.start();
            initAds();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the update listener from writing to views after destroy.
        glowAnimator.cancel();
        // Only the cached path took ownership from CacheAdManager, so only it releases.
        if (cacheAdAvailable) {
            CacheAdManager.getInstance().requestRelease();
            CacheAdManager.getInstance().removeCacheAdListener();
        }
    }

    // Closes the exit screen, the last screen of the app
    void quitApp() {
        finish();
    }

    // Stops the loading animation and reveals the freshly loaded ad
    void showLoadedAd() {
        // The loading animation runs only on the non-cached path, so it is checked before
        // cancelling.
        if (glowAnimator != null && glowAnimator.isRunning()) {
            glowAnimator.cancel();
        }
        findViewById(R.id.rl_loading).setVisibility(View.GONE);
        findViewById(R.id.view_ad).setVisibility(View.VISIBLE);
        AnalyticsHelper.logEvent("退出广告显示-来自加载");
    }

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // When no ad is marked loaded, the screen closes on the UI thread 2 s later, about 10
            // s after creation.
            if (!adLoaded.get()) {
                AnalyticsHelper.logEvent("退出广告页面-关闭-超时");
                TaskScheduler.scheduleTaskOnUiThread(2000, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }
    };

}
