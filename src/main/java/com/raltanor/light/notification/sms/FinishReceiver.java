/*
 * Broadcast receiver that calls finish() on the MessageFlashActivity it was built with, for every
 * broadcast it is registered to receive.
 */
package com.raltanor.light.notification.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {

	final MessageFlashActivity activity;

	FinishReceiver(MessageFlashActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
