package com.raltanor.light.notification.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.raltanor.light.notification.activity.marker.AnimatorAdapter;

final class SplashActivity$2$2 extends AnimatorAdapter {

	SplashActivity$2$2(SplashActivity$2 _pcls2) {
		parent = _pcls2;
	}

	/**
	 * Title slides first and the description follows, 800 ms each, so 1600 ms in all.
	 */
	public final void onAnimationEnd(Animator animator) {
		ValueAnimator anim3 = SplashActivity.createSlideUpAnimator(parent.activity, parent.titleView);

		ValueAnimator anim4 = SplashActivity.createSlideUpAnimator(parent.activity, parent.descView);

		AnimatorSet animSet = new AnimatorSet();
		animSet.play(anim4).after(anim3);
		animSet.addListener(new SplashActivity$2$2$1(this));
		animSet.start();
	}

	public final void onAnimationStart(Animator animator) {
		// Alpha 0 at start, so the icon made visible just before does not flash fully opaque.
		parent.frontIcon.setAlpha(0.0F);
	}

	final SplashActivity$2 parent;
}
