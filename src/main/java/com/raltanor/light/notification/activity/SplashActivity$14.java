package com.raltanor.light.notification.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;

import com.raltanor.light.notification.R;

/**
 * Countdown listener. A cancelled countdown never reaches enableSkip, because only onAnimationEnd
 * calls it.
 */
final class SplashActivity$14 implements AnimatorListener {
	
	SplashActivity$14(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	public final void onAnimationCancel(Animator animator) {
	}

	public final void onAnimationEnd(Animator animator) {
		SplashActivity.enableSkip(activity);
		
	}

	public final void onAnimationRepeat(Animator animator) {
	}

	public final void onAnimationStart(Animator animator) {
		// The skip row appears as soon as the countdown starts.
		activity.findViewById(R.id.layout_skip_root).setVisibility(View.VISIBLE);
		
	}

	final SplashActivity activity;
}
