package com.raltanor.light.notification.activity;

final class SplashActivity$12 implements Runnable {
	
	SplashActivity$12(SplashActivity splashActivity) {
		activity = splashActivity;
	}
	
	/**
	 * Runs 4 s after enableSkip. Leaves only when in the foreground, no ad is shown and the guide
	 * is over.
	 */
	public final void run() {
		activity.timerDone.set(true);
		if(!activity.paused.get() && !activity.adDisplayed && !activity.newUser.get()) {
			activity.goToMain();
		}
	}

	final SplashActivity activity;
}
