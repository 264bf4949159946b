/*
 * Owns three app-wide broadcast receivers, registered on the application context when the single
 * instance is created: battery plus screen-off, package add, remove and replace, and connectivity.
 * The battery receiver turns its broadcasts into EventBus posts, while the other two are separate
 * receiver classes. The instance adds itself as an app-close listener, so onAppClose unregisters
 * all three.
 */
package com.raltanor.light.notification.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import events.AppEvent;
import events.BatteryEvent;

import com.raltanor.light.notification.AppCloseListener;
import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.broadcast.NetworkChangeReceiver;
import com.raltanor.light.notification.broadcast.PackageChangeReceiver;

import de.greenrobot.event.EventBus;

/**
 * Receiver管理
 */
public class ReceiverManager implements AppCloseListener {

    private static ReceiverManager instance;

    private NetworkChangeReceiver connectivityReceiver;
    private PackageChangeReceiver packageReceiver;
    private BroadcastReceiver batteryReceiver;

    private ReceiverManager() {
        ApplicationEx.getInstance().addListener(this);
        // Screen-off shares this receiver and is checked first. It posts an AppEvent with no
        // battery data and returns before any battery extras are read.
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    EventBus.getDefault().post(new AppEvent());
                    return;
                }
                int voltage = intent.getIntExtra("voltage", 0);

                int level = intent.getIntExtra("level", 0);

                int status = intent.getIntExtra("status", -1);

                int scale = intent.getIntExtra("scale", -1);

                // The extra is in tenths of a degree Celsius, and integer division drops the
                // fraction; for example, 287 becomes 28.
                int temperature = intent.getIntExtra("temperature", 0) / 10;

                // A full battery counts as charging, so a device at 100% on the charger still
                // reports true.
                boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

                int plugged = intent.getIntExtra("plugged", -1);

                // Level is passed raw, and a percentage needs level divided by scale, for example
                // 50 of 100. A missing scale arrives as -1.
                EventBus.getDefault().post(new BatteryEvent(level, charging, plugged).setVoltage(voltage).setScale(scale).setTemperature(temperature));
            }
        };
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once.
        ApplicationEx.getInstance().registerReceiver(batteryReceiver, batteryFilter);

        packageReceiver = new PackageChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, and without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        ApplicationEx.getInstance().registerReceiver(packageReceiver, filter);

        connectivityReceiver = new NetworkChangeReceiver();
        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ApplicationEx.getInstance().registerReceiver(connectivityReceiver, connectivityFilter);
    }

    public static ReceiverManager getInstance() {
        if (instance == null) {
            synchronized (ReceiverManager.class) {
                if (instance == null) {
                    instance = new ReceiverManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAppClose() {
        ApplicationEx.getInstance().unregisterReceiver(packageReceiver);
        ApplicationEx.getInstance().unregisterReceiver(batteryReceiver);
        ApplicationEx.getInstance().unregisterReceiver(connectivityReceiver);
    }
}
