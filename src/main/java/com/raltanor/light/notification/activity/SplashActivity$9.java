package com.raltanor.light.notification.activity;

import com.raltanor.light.notification.flashlight.Prefs;

final class SplashActivity$9 implements Runnable {
	
	SplashActivity$9(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	public final void run() {
		// Counts destroyed splash screens. Any nonzero value ends new-user handling on later
		// launches.
		Prefs.setInt("splash_count", (Prefs.getInt("splash_count", 0)) + 1);
		
	}

	final SplashActivity activity;
}
