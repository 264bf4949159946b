package com.raltanor.light.notification.accesscontrol;

/**
 * Lets a fresh config request be posted as a Runnable.
 */
final class AccessManager$1 implements Runnable {
	final AccessManager manager;

	AccessManager$1(AccessManager accessManager) {
		this.manager = accessManager;
	}

	public final void run() {
		manager.requestUpdate();
	}
}
