/*
 * Parses the install-referrer broadcast. The URL-decoded referrer is split into key=value pairs,
 * channel and sub_ch values are saved in the "com.flashlight_pref" preferences, and a Flurry event
 * named after utm_source is logged. Any exception, such as a null action or a matched key with no
 * value, is swallowed and ends processing.
 */
package com.raltanor.light.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;
import com.raltanor.light.notification.util.Logger;

import java.net.URLDecoder;

public class InstallRefererReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
				if (intent.hasExtra("referrer")) {
					String referrer = intent.getStringExtra("referrer");						
					referrer = URLDecoder.decode(referrer, "UTF-8");
					String source = "";
					String channel = "";
					// For "utm_source=x&channel=y" the pairs are "utm_source=x" and "channel=y".
					// Only parameters[1] is read, so a value containing '=' is cut at that sign.
					String[] pairs = referrer.split("&");
					for (int i = 0; i < pairs.length; i++) {
						String parameters[] = pairs[i].split("=");
						if (parameters[0].equals("utm_source")) {
							source = parameters[1];
						} else if (parameters[0].equals("channel")) {
							channel = parameters[1];
							SharedPreferences sharedPreferences = context.getSharedPreferences("com.flashlight_pref", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("channel", channel);
							Logger.e("InstallRefererReceiver channel", channel);
							// The full decoded referrer is stored only when a channel key is
							// present.
							editor.putString("referrer", referrer);
							// commit writes synchronously on the broadcast thread before the loop
							// continues.
							editor.commit();
						} else if (parameters[0].equals("sub_ch")) {
							SharedPreferences sharedPreferences = context.getSharedPreferences("com.flashlight_pref", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("sub_ch", parameters[1]);
							editor.commit();
						}
					}
					// Logged even when no utm_source was found, giving "Install()". It is skipped
					// if an exception occurred earlier.
					FlurryAgent.logEvent(String.format("Install(%s)", source));
				}				
			}
		} catch (Exception e) {

		}				
	}
}
