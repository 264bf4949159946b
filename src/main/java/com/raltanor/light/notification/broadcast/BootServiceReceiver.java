/*
 * Starts LightLocalService and then ForegroundToolBarService for every broadcast it is registered
 * for, ignoring the intent's action and extras. FlashReceiver extends it, so it starts both
 * services too before doing its own work.
 */
package com.raltanor.light.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltanor.light.notification.service.ForegroundToolBarService;
import com.raltanor.light.notification.service.LightLocalService;

public class BootServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, LightLocalService.class);
		context.startService( serviceIntent );
		Intent toolbarIntent = new Intent(context, ForegroundToolBarService.class);
		context.startService( toolbarIntent );
		
	}

}
