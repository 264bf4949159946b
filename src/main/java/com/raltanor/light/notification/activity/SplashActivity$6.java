package com.raltanor.light.notification.activity;

import android.animation.Animator;
import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.activity.marker.AnimatorAdapter;

final class SplashActivity$6 extends AnimatorAdapter {

	SplashActivity$6(SplashActivity splashActivity, View _targetView) {
		activity = splashActivity;
		targetView = _targetView;
	}

	/**
	 * Clearing newUser lets the timers navigate. With an ad pending, the countdown runs; otherwise
	 * the activity leaves at once.
	 */
	public final void onAnimationEnd(Animator animator) {
		activity.newUser.set(false);
		targetView.setVisibility(View.GONE);

		if (activity.adPending.get()) {
			SplashActivity.startCountdownAnimation(activity);
		} else {
			activity.goToMain();
		}
	}

	public final void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
		// The splash root is revealed as the guide starts shrinking, not after.
		activity.findViewById(R.id.layout_splash_root).setVisibility(View.VISIBLE);
	}

	final SplashActivity activity;
	final View targetView;
}
