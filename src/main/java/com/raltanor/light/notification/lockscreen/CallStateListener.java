/*
 * Mirrors the phone's call state into the inCall flag of the LockScreenMonitor it was built with,
 * which reads that flag before opening the lock screen. A ringing call also broadcasts
 * action_finish_lock_screen, so an open LockScreenActivity finishes itself and the caller screen
 * is not covered.
 */
package com.raltanor.light.notification.lockscreen;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.raltanor.light.notification.ApplicationEx;

final class CallStateListener extends PhoneStateListener
{

    final LockScreenMonitor monitor;

    public final void onCallStateChanged(int state, String incomingNumber)
    {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                monitor.inCall = false;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                monitor.inCall = true;
                ApplicationEx.getInstance().sendBroadcast(new Intent("action_finish_lock_screen"));
                break;
            // Off-hook means a call is active, dialling or on hold, so the flag stays set, but no
            // broadcast is sent here.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                monitor.inCall = true;
                break;
        }
    }
    CallStateListener(LockScreenMonitor monitor)
    {
        super();
        this.monitor = monitor;
    }
}
