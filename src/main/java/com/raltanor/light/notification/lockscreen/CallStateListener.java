package com.raltanor.light.notification.lockscreen;

import android.content.Intent;
import android.telephony.PhoneStateListener;

import com.raltanor.light.notification.ApplicationEx;

/**
 * Keeps LockScreenMonitor.inCall in step with the telephony state.
 */
final class CallStateListener extends PhoneStateListener
{

    final LockScreenMonitor monitor;

    public final void onCallStateChanged(int state, String incomingNumber)
    {
        // Values other than 0, 1 and 2 leave inCall as it was.
        switch (state) {
            case 0:
                monitor.inCall = false;
                break;
            case 1:
                monitor.inCall = true;
                // Besides marking the call, this closes any open lock screen through its finish
                // broadcast.
                ApplicationEx.getInstance().sendBroadcast(new Intent("action_finish_lock_screen"));
                break;
            case 2:
                monitor.inCall = true;
                break;
        }
    }
    CallStateListener(LockScreenMonitor lockscreenmonitor)
    {
        super();
        monitor = lockscreenmonitor;
    }
}
