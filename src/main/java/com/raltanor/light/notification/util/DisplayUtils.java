/*
 * Sizes come from the application singleton's resources and display metrics, so they are in px and
 * need no context, while the device facts come from Build and, for the device id, the telephony
 * service reached through the given context.
 */
package com.raltanor.light.notification.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.raltanor.light.notification.ApplicationEx;

/**
 * Screen sizes in px through the application's resources, and the device facts the reports send.
 */
public final class DisplayUtils {

	private static DisplayMetrics metrics() {
		return ApplicationEx.getInstance().getResources().getDisplayMetrics();
	}

	public static int dp2Px(int dp) {
		return CommonUtils.dpToPx(ApplicationEx.getInstance(), dp);
	}

	public static int px2Dp(int px) {
		// Divides by the density and rounds to the nearest whole dp: for example, at density 3.0,
		// 45 px gives 15 and 44 px gives 14.67, which also rounds to 15.
		return Math.round(px / metrics().density);
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static int getStatusBarHeight() {
		Resources resources = ApplicationEx.getInstance().getResources();
		// The platform's own dimen is looked up by name, and an id of 0 means it was not found, in
		// which case the height is 0.
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * Never null: an empty string when the device id can't be read.
	 */
	public static String getIMEI(Context context) {
		// Any exception from the lookup or the read, such as a SecurityException without
		// phone-state permission, ends in the catch and gives the empty string.
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
}
