package com.raltanor.light.notification.activity;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

final class SplashActivity$2$1 implements AnimatorUpdateListener {

	SplashActivity$2$1(SplashActivity$2 _pcls2) {
		parent = _pcls2;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float value = (float) valueAnimator.getAnimatedValue();
		// Alpha goes 0 to 0.7 to 1 over 2000 ms, reaching 0.7 at the halfway point.
		parent.frontIcon.setAlpha(value);

	}

	final SplashActivity$2 parent;
}
