package com.raltanor.light.notification.activity;

final class SplashActivity$15 implements Runnable {
	
	SplashActivity$15(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	public final void run() {
		// Example: ad hidden at 500 ms, so this runs at 1500 ms, which is under 2000, so the
		// activity stays.
		if(System.currentTimeMillis() - activity.startTime >= 2000) {
			activity.goToMain();
		}
		
	}

	final SplashActivity activity;
}
