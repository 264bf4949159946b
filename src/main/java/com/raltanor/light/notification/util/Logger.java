/*
 * Forwards debug, error and info messages to Android's Log only while the static debugEnabled flag
 * is true, which it is not as initialised.
 */
package com.raltanor.light.notification.util;

import android.util.Log;

/**
 * 日志工具
 * 
 */
public final class Logger {
	private static boolean debugEnabled = false;

	public static void d(final String tag, final String msg) {
		if (debugEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void e(final String tag, final String msg) {
		if (debugEnabled) {
			Log.e(tag, msg);
		}
	}

	public static void error(final Exception ex) {
	}

	public static void i(final String tag, final String msg) {
		if (debugEnabled) {
			Log.i(tag, msg);
		}
	}

}
