/*
 * Restarts LightLocalService whenever any broadcast it is registered for arrives. It starts the
 * service through the application context and does nothing when that context is null.
 */
package com.raltanor.light.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltanor.light.notification.service.LightLocalService;
import com.raltanor.light.notification.util.Logger;

public class ServiceMonitor extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Context applicationContext = context.getApplicationContext();
		if (applicationContext != null) {
			Logger.i("ServiceMonitor", "ServiceMonitor, LightLocalService restart!");
			// The intent is built with the receiver context, but startService is called on the
			// application context.
			Intent serviceIntent = new Intent(context , LightLocalService.class);
			applicationContext.startService(serviceIntent);
		} 
	}
}
