// Stand-in for the Facebook SDK's app-events logger (an analytics service): only logs.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {

	public static void activateApp(Context context) {
		Log.d("AppEventsLogger", "activateApp " + context.getClass().getSimpleName());
	}

	public static void deactivateApp(Context context) {
		Log.d("AppEventsLogger", "deactivateApp " + context.getClass().getSimpleName());
	}
}
