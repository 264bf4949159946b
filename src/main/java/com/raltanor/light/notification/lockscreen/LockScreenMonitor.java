/*
 * Lazily created singleton that decides when to open LockScreenActivity. On creation it registers
 * with the default EventBus and, on the UI thread, subscribes a CallStateListener to call-state
 * changes; that listener keeps inCall current. Each AppEvent delivered on the main thread starts
 * the activity if lockscreen_closed_by_user is true and no call is in progress. onAppClose removes
 * the bus registration but leaves the telephony subscription in place.
 */
package com.raltanor.light.notification.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import events.AppEvent;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.AppCloseListener;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.thread.TaskScheduler;

import de.greenrobot.event.EventBus;

public class LockScreenMonitor implements AppCloseListener {

    private static LockScreenMonitor instance;
    /**
     * callStateListener and telephonyManager stay null until the posted Runnable has run on the UI
     * thread.
     */
    CallStateListener callStateListener;
    /**
     * Written only by CallStateListener and read in onEventMainThread.
     */
    boolean inCall = false;
    TelephonyManager telephonyManager;

    private LockScreenMonitor() {
        EventBus.getDefault().register(this);
        TaskScheduler.runOnUiThread(new Runnable() {
            public final void run() {
                callStateListener = new CallStateListener(LockScreenMonitor.this);
                telephonyManager = (TelephonyManager) ApplicationEx.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        });
    }

    /**
     * Double-checked locking, so concurrent first calls build at most one instance under the class
     * lock.
     */
    public static LockScreenMonitor getInstance() {
        if (instance == null) {
            synchronized (LockScreenMonitor.class) {
                if (instance == null) {
                    instance = new LockScreenMonitor();
                }
            }
        }
        return instance;
    }

    public void onAppClose() {
        // Checking registration first lets onAppClose be called again after the monitor has
        // already left the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * For example, with the preference true and the phone idle, the activity is launched; while a
     * call is ringing or off-hook, inCall is true and the event is ignored.
     */
    public void onEventMainThread(AppEvent event) {
        boolean shouldOpen;
        if (Prefs.getBoolean("lockscreen_closed_by_user", false) && !inCall) {
            shouldOpen = true;
        } else {
            shouldOpen = false;
        }
        if (shouldOpen) {
            Intent intent = new Intent(ApplicationEx.getInstance(), LockScreenActivity.class);
            // NEW_TASK is needed because the start comes from the application context. SINGLE_TOP
            // reuses an instance already on top, which then receives onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            ApplicationEx.getInstance().startActivity(intent);
        }
    }
}
