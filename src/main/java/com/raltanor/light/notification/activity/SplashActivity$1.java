package com.raltanor.light.notification.activity;

/**
 * Timeout runnable scheduled in onCreate. It records timeoutReached only when it actually leaves.
 */
final class SplashActivity$1 implements Runnable {
	
	SplashActivity$1(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	public final void run() {
		if(!activity.adPending.get() && !activity.newUser.get()) {
			activity.timeoutReached.set(true);
			activity.goToMain();
		}
		
	}

	final SplashActivity activity;
}
