/*
 * Broadcast receiver tied to one LockScreenActivity that finishes it on every intent it receives
 * without checking the action. The activity registers it for action_finish_lock_screen in onCreate
 * and unregisters it in onDestroy.
 */
package com.raltanor.light.notification.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishLockScreenReceiver extends BroadcastReceiver
{

    final LockScreenActivity activity;

    FinishLockScreenReceiver(LockScreenActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        activity.finish();
    }
}
