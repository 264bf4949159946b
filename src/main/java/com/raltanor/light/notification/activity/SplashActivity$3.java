package com.raltanor.light.notification.activity;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

import com.raltanor.light.notification.util.DisplayUtils;

final class SplashActivity$3 implements AnimatorUpdateListener {

	SplashActivity$3(SplashActivity splashActivity, View _targetView) {
		activity = splashActivity;
		targetView = _targetView;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// Once the activity is finishing, translation updates are skipped.
		if (!activity.isFinishing()) {
			int value = (Integer) valueAnimator.getAnimatedValue();
			targetView.setTranslationY(DisplayUtils.dp2Px(value));
		}
	}

	final SplashActivity activity;
	final View targetView;
}
