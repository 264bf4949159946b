package com.raltanor.light.notification.activity;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

final class SplashActivity$13 implements AnimatorUpdateListener {
	
	SplashActivity$13(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		int value = (Integer)valueAnimator.getAnimatedValue();
		// Shows 2 minus the animated value; for example, value 0 shows "2".
		activity.skipText.setText((2 - value) + "");
		
	}

	final SplashActivity activity;
}
