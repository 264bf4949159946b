/*
 * Logs home-key presses for analytics. The constructor registers the instance for
 * close-system-dialogs broadcasts, and onReceive logs an event only when the broadcast's reason
 * extra is homekey.
 */
package com.raltanor.light.notification.accesscontrol.analysis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.util.AnalyticsHelper;

/**
 * Registers itself on creation and records each press of the home key.
 */
public final class HomeKeyReceiver extends BroadcastReceiver {

	/**
	 * Each constructed instance registers on its own, so two instances log each press twice.
	 */
	public HomeKeyReceiver() {
		ApplicationEx.getInstance().registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Putting the constant first makes a missing reason extra simply log nothing.
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			AnalyticsHelper.logEvent("home_key");
		}
	}
}
