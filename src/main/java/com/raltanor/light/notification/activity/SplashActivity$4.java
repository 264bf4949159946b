package com.raltanor.light.notification.activity;

import android.animation.Animator;
import android.view.View;

import com.raltanor.light.notification.activity.marker.AnimatorAdapter;

final class SplashActivity$4 extends AnimatorAdapter {

	SplashActivity$4(SplashActivity splashActivity, View _targetView) {
		activity = splashActivity;
		targetView = _targetView;
	}

	public final void onAnimationEnd(Animator animator) {
	}

	public final void onAnimationStart(Animator animator) {
		// Title and description were INVISIBLE; each is shown only as its slide starts.
		targetView.setVisibility(View.VISIBLE);

	}

	final SplashActivity activity;
	final View targetView;
}
