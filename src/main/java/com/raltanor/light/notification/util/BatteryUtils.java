package com.raltanor.light.notification.util;

import android.content.Context;

public final class BatteryUtils {

	/**
	 * The battery's design capacity in mAh from the platform's power profile; 0 when unknown.
	 */
	public static double getBatteryCapacity(Context context) {
		try {
			Object profile = Class.forName("com.android.internal.os.PowerProfile")
					.getConstructor(Context.class).newInstance(context);
			return (Double) profile.getClass().getMethod("getBatteryCapacity").invoke(profile);
		} catch (Exception e) {
			return 0;
		}
	}
}
