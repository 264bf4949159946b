/*
 * Holds a static enabled flag and a singleton accessor; addAdPoster accepts a time and an intent
 * but does nothing with them.
 */
package com.raltanor.light.notification.ad;

import android.content.Intent;

public final class AdPosterManager {
	public static boolean enabled;
	private static AdPosterManager instance;

	public static AdPosterManager getInstance() {
		return instance;
	}

	public final void addAdPoster(long time, Intent intent) {
	}
}
