package com.raltanor.light.notification.accesscontrol.monitor;

import com.raltanor.light.notification.util.Logger;

/**
 * Debug log of the access-control decisions (server rules, ad hits, permission requests).
 */
public final class AccessLogger {

	private static final String TAG = "AccessLogger";

	public static void log(String msg) {
		Logger.d(TAG, msg);
	}

	public static void logHitStatus(boolean hit, String key) {
		log(key + " hit: " + hit);
	}

	public static void logRequestStatPermission() {
		log("usage access requested");
	}
}
