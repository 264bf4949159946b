/*
 * Listens on the EventBus for self-ad click events. When the clicked info matches the last saved
 * click and that click was within ten minutes, it opens and closes an analytics session. The
 * tracker registers on the bus and as an app-close listener when created, and leaves the bus on
 * close.
 */
package com.raltanor.light.notification.flashlight;

import android.text.TextUtils;

import events.AppEvent;
import events.SelfAdClickEvent;

import com.raltanor.light.notification.AppCloseListener;
import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.util.AnalyticsHelper;
import com.raltanor.light.notification.util.CommonUtils;
import com.raltanor.light.notification.view.BannerAdView;
import com.raltanor.light.notification.view.FullScreenAdView;
import com.raltanor.light.notification.view.TopOptimizeView;

import de.greenrobot.event.EventBus;

/**
 * 自有广告点击统计
 */
public class SelfAdClickTracker implements AppCloseListener {

    private static SelfAdClickTracker instance = null;

    TopOptimizeView topOptimizeView = null;
    BannerAdView bannerAdView = null;
    FullScreenAdView fullScreenAdView = null;

    private SelfAdClickTracker() {
        EventBus.getDefault().register(this);
        ApplicationEx.getInstance().addListener(this);
    }

    public static SelfAdClickTracker getInstance() {
        if (instance == null) {
            synchronized (SelfAdClickTracker.class) {
                if (instance == null) {
                    instance = new SelfAdClickTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAppClose() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on a background thread. It returns for empty info, for no saved info,
     * for a different saved info, and for a matching click older than 600000 ms. For example,
     * matching info saved five minutes ago reaches the analytics calls. This method only reads the
     * two preferences and never writes them.
     */
    public void onEventAsync(SelfAdClickEvent event) {
        if (TextUtils.isEmpty(event.info)) {
            return;
        }
        String clickInfo = event.info;
        String savedClickInfo = Prefs.getString("last_self_ad_click_info", "");
        if (!CommonUtils.isEmpty(savedClickInfo) && savedClickInfo.equals(clickInfo)) {
            long lastClick = Prefs.getLong("last_self_ad_click_time", 0L);
            if (System.currentTimeMillis() - lastClick > 10 * 60 * 1000L) {
                return;
            }
        } else {
            return;
        }
        AnalyticsHelper.onStartSession(ApplicationEx.getInstance());
        AnalyticsHelper.onEndSession(ApplicationEx.getInstance());
    }

    /**
     * Declared so that AppEvent posts are delivered here as well; the handler does nothing.
     */
    public void onEventAsync(AppEvent event){

    }
}
