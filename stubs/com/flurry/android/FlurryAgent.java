// Stand-in for the Flurry analytics SDK (not served by a registry; an analytics service): only logs.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void setLogEnabled(boolean enabled) {
	}

	public static void setLogEvents(boolean enabled) {
	}

	public static void init(Context context, String apiKey) {
		Log.d(TAG, "init");
	}

	public static void logEvent(String eventName) {
		Log.d(TAG, eventName);
	}

	public static void logEvent(String eventName, Map params) {
		Log.d(TAG, eventName + " " + params);
	}

	public static void onStartSession(Context context) {
	}

	public static void onEndSession(Context context) {
	}
}
