/*
 * Each method bumps one named prefs counter through Prefs.incrementAndGet. AdMob displays and
 * clicks have their own keys beside the general ones, and there is no AdMob load or close key.
 */
package com.raltanor.light.notification.accesscontrol.statistics;

import com.raltanor.light.notification.flashlight.Prefs;

/**
 * Counts ad loads, displays, clicks and closes in the prefs.
 */
public final class AdStatistics {

	/**
	 * The key strings are prefs names; changing one sends later counts to a different key.
	 */
	public static void recordAdLoadCounter() {
		Prefs.incrementAndGet("ad_load_counter");
	}

	public static void recordAdDisplayCounter() {
		Prefs.incrementAndGet("ad_display_counter");
	}

	public static void recordAdClickCounter() {
		Prefs.incrementAndGet("ad_click_counter");
	}

	public static void recordAdmobAdDisplayCounter() {
		Prefs.incrementAndGet("admob_ad_display_counter");
	}

	public static void recordAdmobAdClickCounter() {
		Prefs.incrementAndGet("admob_ad_click_counter");
	}

	public static void recordAdCloseCounter() {
		Prefs.incrementAndGet("ad_close_counter");
	}
}
