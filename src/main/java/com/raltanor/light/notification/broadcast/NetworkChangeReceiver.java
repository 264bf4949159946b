/*
 * Posts a WifiEvent on the default EventBus when a connectivity change reports a connected network
 * while MainActivity.running is false. No network type is checked, so any connected network, not
 * only Wi-Fi, triggers the event.
 */
package com.raltanor.light.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltanor.light.notification.accesscontrol.WifiEvent;
import com.raltanor.light.notification.activity.MainActivity;
import com.raltanor.light.notification.util.Logger;

import de.greenrobot.event.EventBus;

public final class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
			NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
			// Both the detailed state and isConnected must agree, so intermediate states such as
			// CONNECTING post nothing.
			if (!MainActivity.running && detailedState == NetworkInfo.DetailedState.CONNECTED && networkInfo.isConnected()) {
				Logger.d("ad-event", "network connected: " + networkInfo.toString());
				WifiEvent wifiEvent = new WifiEvent();
				EventBus.getDefault().post( wifiEvent );
			}
		}
	}
}
