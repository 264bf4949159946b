/*
 * Starts both services through BootServiceReceiver, then starts LightLocalService once more. That
 * intent carries a true "FlashReceiver" flag plus every extra copied from the incoming broadcast.
 */
package com.raltanor.light.notification.broadcast;

import android.content.Context;
import android.content.Intent;

import com.raltanor.light.notification.service.LightLocalService;
import com.raltanor.light.notification.util.Logger;

public class FlashReceiver extends BootServiceReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		Logger.e("receiver", "123");
		Intent serviceIntent = new Intent(context, LightLocalService.class);
		serviceIntent.putExtra("FlashReceiver", true);
		// Copies all extras of the broadcast so the service sees them alongside the flag.
		serviceIntent.putExtras(intent);
		context.startService( serviceIntent );
	}

}
