/*
 * Shows a toast from any thread using the application context. On the main thread it is shown at
 * once; otherwise the same work is posted through TaskScheduler.runOnUiThread.
 */
package com.raltanor.light.notification.util;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.thread.TaskScheduler;

/**
 * Toast提示框
 * 
 */
public final class ToastHelper {

	private static WindowManager windowManager = (WindowManager) ApplicationEx.getInstance().getSystemService(Context.WINDOW_SERVICE);
	private static WindowManager.LayoutParams layoutParams = null;

	public static void showToast(final int resId, final int duration) {
		if (TaskScheduler.isMainThread()) {
			Context context = ApplicationEx.getInstance();
			String message = ResourceHelper.getString(resId);
			Toast.makeText(context, message, duration).show();
		} else {
			// Toast.makeText needs a thread with a Looper, which is why background callers are
			// moved onto the UI thread.
			TaskScheduler.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Context context = ApplicationEx.getInstance();
					String message = ResourceHelper.getString(resId);
					Toast.makeText(context, message, duration).show();
				}
			});
		}
	}

	public static void showToast(final String message, final int duration) {
		if (TaskScheduler.isMainThread()) {
			Context context = ApplicationEx.getInstance();
			Toast.makeText(context, message, duration).show();
		} else {
			TaskScheduler.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Context context = ApplicationEx.getInstance();
					Toast.makeText(context, message, duration).show();
				}
			});
		}
	}
}
