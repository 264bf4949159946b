package com.raltanor.light.notification.flashlight;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Prefs keeps the preferences file of the first test in a class; this points it at the current
 * test's.
 */
public final class TestPrefs {

	public static void reset() throws Exception {
		Field prefs = Prefs.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		prefs.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("com.flashlight_pref", 0));
	}
}
