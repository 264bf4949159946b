/*
 * Process-wide application object. onCreate publishes a static instance in every process, but only
 * the main process goes on to set up analytics, two registry services, the ActiveAndroid database
 * and the image loader, and to schedule lock-screen setup five seconds later. The class also holds
 * shared ad objects and in-memory posting flags, keeps the base and main post outcomes in the
 * com.flashlight_pref preferences, and in onTerminate calls the registered AppCloseListener
 * objects, after which it empties their queue.
 */
package com.raltanor.light.notification;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raltanor.light.notification.accesscontrol.AccessEventDispatcher;
import com.raltanor.light.notification.accesscontrol.analysis.HomeKeyReceiver;
import com.raltanor.light.notification.accesscontrol.analysis.ServiceRegistry;
import com.raltanor.light.notification.flashlight.ReceiverManager;
import com.raltanor.light.notification.lockscreen.LockScreenMonitor;
import com.raltanor.light.notification.model.NotifyInfo;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.AnalyticsHelper;
import com.raltanor.light.notification.util.ProcessHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ApplicationEx extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static ApplicationEx instance = null;
    private static Context appContext = null;

    private NotifyInfo oursAdInfo;
    private com.facebook.ads.l luckyAd;
    /**
     * Concurrent queue, so the loop in onTerminate does not throw ConcurrentModificationException
     * if a listener is added while it runs.
     */
    private ConcurrentLinkedQueue<AppCloseListener> appCloseListeners = new ConcurrentLinkedQueue<>();
    /**
     * Starts true and is reset to false only by main-process onCreate, so in other processes it
     * stays true until setServiceRunning is called.
     */
    private boolean serviceRunning = true;
    private boolean mainPostAllowed = true;
    private boolean postingData = false;
    private boolean basePostAllowed = true;
    private boolean basePostingData = false;
    private boolean mainPostingData = false;
    private boolean basePostFailed = false;
    private OurAppAdListener ourAppAdListener;

    /**
     * Fixed at 28; no method in this class changes it.
     */
    private int adCloseSize = 28;

    public static ApplicationEx getInstance() {
        return instance;
    }

    public void addListener(AppCloseListener listener) {
        // contains compares with equals, so a listener that is already queued is not added a
        // second time.
        if (!appCloseListeners.contains(listener)) {
            appCloseListeners.add(listener);
        }
    }

    public int getAdCloseSize() {
        return adCloseSize;
    }

    public SharedPreferences getGlobalSettingPreference() {
        return getSharedPreferences("com.flashlight_pref",
                Context.MODE_PRIVATE);
    }

    public com.facebook.ads.l getLuckyAd() {
        return luckyAd;
    }

    public NotifyInfo getOursAdInfo() {
        return oursAdInfo;
    }

    public boolean isBasePostSuccess() {
        SharedPreferences sp = this.getGlobalSettingPreference();
        // A missing key counts as success, because setBasePostStatus(true) removes the key instead
        // of writing true. For example, after setBasePostStatus(false) this returns false, and
        // after a later setBasePostStatus(true) it returns true again.
        if (sp.contains("base_post_success")) {
            return sp.getBoolean("base_post_success", false);
        }

        return true; // default true
    }

    public boolean isBasePostingData() {
        return basePostingData;
    }

    public boolean isMainPostSuccess() {
        SharedPreferences sp = this.getGlobalSettingPreference();
        // Follows the same scheme as isBasePostSuccess, under the main_post_success key.
        if (sp.contains("main_post_success")) {
            return sp.getBoolean("main_post_success", false);
        }

        return true; // default true
    }

    public boolean isPostingData() {
        return postingData;
    }

    public boolean isServiceRunning() {
        return serviceRunning;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        // Other processes stop here. They get instance and appContext but none of the setup below,
        // and serviceRunning stays true for them.
        if (!ProcessHelper.isMainProcess(this))
            return;

        serviceRunning = false;

        AnalyticsHelper.initStatisticSys();

        // The return values are discarded, so these calls are made only for their effect inside
        // ServiceRegistry.
        ServiceRegistry.getService(HomeKeyReceiver.class);
        ServiceRegistry.getService(AccessEventDispatcher.class);

        //active android init main process
        Configuration configuration = new Configuration.Builder(getInstance())
                .setDatabaseName("led_flash_notification_light.db").setDatabaseVersion(7).create();
        // ActiveAndroid must be initialized before any of its models are used; only the main
        // process reaches this point.
        ActiveAndroid.initialize(configuration);

        // Universal Image Loader must be given a configuration before it loads images; the default
        // settings are used here.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The lock screen monitor and the receivers that feed it are created later through
        // TaskScheduler, not during onCreate.
        TaskScheduler.schedule(5000L, new Runnable() {

            @Override
            public void run() {
                // only creates the singletons; the results are not needed here
                LockScreenMonitor.getInstance();
                ReceiverManager.getInstance();
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        for (AppCloseListener l : appCloseListeners) {
            l.onAppClose();
        }

        // Clearing after the loop means each listener is called once, and it must register again
        // to be called at a later termination.
        appCloseListeners.clear();
    }

    public void setBasePostStatus(boolean success) {
        SharedPreferences sp = this.getGlobalSettingPreference();
        if (success) {
            // On success the key is removed rather than set to true, so isBasePostSuccess falls
            // back to its default of true; commit writes synchronously.
            sp.edit().remove("base_post_success").commit();
        } else {
            SharedPreferences.Editor ed = sp.edit();
            // success is always false on this branch, so only a failure is ever stored.
            ed.putBoolean("base_post_success", success);
            ed.commit();
        }
    }

    public void setBasePostingData(boolean basePostingData) {
        this.basePostingData = basePostingData;
    }

    public void setLuckyAd(com.facebook.ads.l ad) {
        this.luckyAd = ad;
    }

    public void setMainPostStatus(boolean success) {
        SharedPreferences sp = this.getGlobalSettingPreference();
        if (success) {
            // Removing the key makes isMainPostSuccess return its default of true.
            sp.edit().remove("main_post_success").commit();
        } else {
            SharedPreferences.Editor ed = sp.edit();
            // Only reached when success is false, so the stored value is always false.
            ed.putBoolean("main_post_success", success);
            ed.commit();
        }
    }

    public void setOursAdInfo(NotifyInfo info) {
        this.oursAdInfo = info;
    }

    public void setPostingData(boolean postingData) {
        this.postingData = postingData;
    }

    public void setServiceRunning(boolean serviceRunning) {
        this.serviceRunning = serviceRunning;
    }

    public void setonOurAppAdListener(OurAppAdListener l) {
        this.ourAppAdListener = l;
    }
}
