package com.raltanor.light.notification.activity;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

final class SplashActivity$5 implements AnimatorUpdateListener {

	SplashActivity$5(SplashActivity splashActivity, View _targetView) {
		activity = splashActivity;
		targetView = _targetView;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float value = (float) valueAnimator.getAnimatedValue();
		// Uniform shrink from full size to 0.
		targetView.setScaleX(value);
		targetView.setScaleY(value);

	}

	final SplashActivity activity;
	final View targetView;
}
