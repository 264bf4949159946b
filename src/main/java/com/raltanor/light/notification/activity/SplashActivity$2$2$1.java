package com.raltanor.light.notification.activity;

import android.animation.Animator;

import com.raltanor.light.notification.activity.marker.AnimatorAdapter;
import com.raltanor.light.notification.thread.TaskScheduler;

final class SplashActivity$2$2$1 extends AnimatorAdapter {

	SplashActivity$2$2$1(SplashActivity$2$2 _pcls2_2) {
		parent = _pcls2_2;
	}

	/**
	 * Fires once both the title and description slide-ups have ended.
	 */
	public final void onAnimationEnd(Animator animation) {
		TaskScheduler.scheduleTaskOnUiThread(500, new SplashActivity$2$2$1$1(this));
	}

	final SplashActivity$2$2 parent;
}
