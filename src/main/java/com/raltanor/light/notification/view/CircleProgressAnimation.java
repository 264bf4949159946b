/*
 * Animates a CircleProgressBar by writing its currentProgress field on each frame and asking for a
 * redraw.
 */
package com.raltanor.light.notification.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CircleProgressAnimation extends Animation {
	final CircleProgressBar owner;

	public CircleProgressAnimation(CircleProgressBar bar) {
		owner = bar;
	}

	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Before the end, progress is start plus range scaled by time; for example, start 20 and
		// range 30 at time 0.5 give 35. The last frame takes targetProgress exactly.
		if (interpolatedTime < 1.0F) {
			owner.currentProgress = (owner.startProgress + owner.progressRange * interpolatedTime);
		} else {
			owner.currentProgress = owner.targetProgress;
		}
		owner.postInvalidate();
	}
}
