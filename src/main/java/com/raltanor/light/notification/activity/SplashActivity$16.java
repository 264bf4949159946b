package com.raltanor.light.notification.activity;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.widget.ImageView;

final class SplashActivity$16 implements AnimatorUpdateListener {
	
	SplashActivity$16(SplashActivity splashActivity, ImageView _iconView) {
		activity = splashActivity;
		iconView = _iconView;
	}

	/**
	 * Same value for both axes keeps the back icon's proportions. It grows from 0.5 to 1 over 500
	 * ms.
	 */
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float value = (float)valueAnimator.getAnimatedValue();
		iconView.setScaleX(value);
		iconView.setScaleY(value);
		
	}
	final ImageView iconView;
	final SplashActivity activity;
}
