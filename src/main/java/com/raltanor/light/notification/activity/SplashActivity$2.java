package com.raltanor.light.notification.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltanor.light.notification.activity.marker.AnimatorAdapter;

/**
 * Second guide step, started after the back icon's 500 ms scale-up.
 */
final class SplashActivity$2 extends AnimatorAdapter {

	SplashActivity$2(SplashActivity splashActivity, ImageView _backIcon, ImageView _frontIcon, TextView _titleView, TextView _descView) {
		activity = splashActivity;
		backIcon = _backIcon;
		frontIcon = _frontIcon;
		titleView = _titleView;
		descView = _descView;
	}

	public final void onAnimationEnd(Animator animator) {
		// The front icon was set INVISIBLE in onCreate and only appears from here.
		frontIcon.setVisibility(View.VISIBLE);
		ValueAnimator anim2 = ValueAnimator.ofFloat(new float[]{0, 0.7F, 1.0F});
		anim2.setDuration(2000);
		anim2.addUpdateListener(new SplashActivity$2$1(this));
		anim2.addListener(new SplashActivity$2$2(this));
		anim2.start();

	}

	public final void onAnimationStart(Animator animator) {
		// The back icon becomes visible as its scale-up starts.
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setScaleY(1);
	}

	final SplashActivity activity;
	final ImageView backIcon;
	final ImageView frontIcon;
	final TextView titleView;
	final TextView descView;
}
