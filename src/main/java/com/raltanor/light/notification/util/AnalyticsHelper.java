/*
 * Wraps the Flurry analytics agent. initStatisticSys sets it up against the ApplicationEx
 * instance, and the logEvent overloads pass an event on only when its name is non-empty. The
 * logEventForce overloads make the same call inside a session start and end on the application
 * instance.
 */
package com.raltanor.light.notification.util;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.raltanor.light.notification.ApplicationEx;

import java.util.Map;

public final class AnalyticsHelper {
	public static void initStatisticSys() {
		FlurryAgent.setLogEnabled(false);
		ApplicationEx app = ApplicationEx.getInstance();
		FlurryAgent.init(app, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setLogEvents(true);
	}

	public static void logEvent(String eventName) {
		if (!CommonUtils.isEmpty(eventName)) {
			FlurryAgent.logEvent(eventName);
		}
	}

	public static void logEvent(String eventName, Map params) {
		if (!CommonUtils.isEmpty(eventName)) {
			FlurryAgent.logEvent(eventName, params);
		}
	}

	/**
	 * Opens and closes its own session around the single event rather than relying on one already
	 * being open.
	 */
	public static void logEventForce(String eventName) {
		if (!CommonUtils.isEmpty(eventName)) {
			ApplicationEx app = ApplicationEx.getInstance();
			onStartSession(app);
			FlurryAgent.logEvent(eventName);
			onEndSession(app);
		}
	}

	public static void logEventForce(String eventName, Map params) {
		if (!CommonUtils.isEmpty(eventName)) {
			ApplicationEx app = ApplicationEx.getInstance();
			onStartSession(app);
			FlurryAgent.logEvent(eventName, params);
			onEndSession(app);
		}
	}

	public static void onEndSession(Context context) {
		FlurryAgent.onEndSession(context);
	}

	public static void onStartSession(Context context) {
		FlurryAgent.onStartSession(context);
	}
}
