/*
 * Tracks the device battery as a lazily created singleton that listens on the default EventBus. On
 * creation it reads the battery's total capacity once into a static field, then registers itself.
 * Each BatteryEvent overwrites the latest percent, remaining capacity, status and plug type. Until
 * the first event arrives, the percent reads 0.
 */
package com.raltanor.light.notification.util;

import com.raltanor.light.notification.ApplicationEx;

import events.BatteryEvent;
import de.greenrobot.event.EventBus;

/**
 * Utility class for battery
 * <p/>
 *
 */
public class BatteryMonitor {
    private static double batteryCapacity;
    private static volatile BatteryMonitor instance;
    /**
     * Volatile, because events write it on a background thread while callers read it on other
     * threads.
     */
    private volatile int batteryPercent;
    private double remainingCapacity;
    private int batteryStatus;
    private int plugType;

    private BatteryMonitor() {
        batteryCapacity = BatteryUtils.getBatteryCapacity(ApplicationEx.getInstance().getApplicationContext());
        EventBus.getDefault().register(this);
    }

    /**
     * The first call creates the singleton, which registers for events. Calling this early ensures
     * that later updates are captured.
     */
    public static int availBatteryPercent() {
        return getInstance().batteryPercent;
    }

    /**
     * Double-checked locking. The volatile instance field ensures that a thread skipping the lock
     * still sees a fully constructed object.
     */
    public static BatteryMonitor getInstance() {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor();
                }
            }
        }
        return instance;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        if (EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }
    }

    /**
     * Called when receive battery change event.
     */
    public void onEventBackgroundThread(BatteryEvent event) {
        this.batteryPercent = event.batteryPercent();
        this.remainingCapacity = (this.batteryPercent * batteryCapacity) / 100;

        this.batteryStatus = event.status;
        this.plugType = event.plugType;
    }

}
