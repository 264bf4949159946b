package com.raltanor.light.notification.activity;

import com.raltanor.light.notification.R;

final class SplashActivity$2$2$1$1 implements Runnable {

	SplashActivity$2$2$1$1(SplashActivity$2$2$1 _pcls2_2_1) {
		parent = _pcls2_2_1;
	}

	/**
	 * Runs 500 ms after the slide-ups finish. The activity is reached through three listener
	 * parents.
	 */
	public final void run() {
		final SplashActivity activity = parent.parent.parent.activity;

		SplashActivity.startGuideDismissAnimation(activity, activity.findViewById(R.id.layout_new_guide));

	}

	final SplashActivity$2$2$1 parent;

}
