/*
 * Animates a fling on a PinchImageView. Each frame the image moves by the current velocity, which
 * then decays to 90%. The animation stops when translateBy reports no movement or the speed drops
 * below one pixel per frame.
 */
package com.raltanor.light.notification.view;

import android.animation.ValueAnimator;

/**
 * 惯性滑动动画
 * 
 * 
 */
final class InertiaAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

	/** 需要进行惯性滑动的ImageView */
	final PinchImageView imageView;
	/** 第一个值为x方向速度，第二个值为y方向速度 */
	private float[] values;

	/**
	 * 构造动画
	 * 
	 * @param pinchImageView
	 *            需要进行惯性滑动的PinchImageView
	 * @param velocityX
	 *            x方向速度
	 * @param velocityY
	 *            y方向速度
	 */
	public InertiaAnimator(PinchImageView pinchImageView, float velocityX, float velocityY) {
		imageView = pinchImageView;
		setFloatValues(0, 1);
		// The long duration is only an upper bound; the update listener cancels the animation once
		// the motion dies out.
		setDuration(1000000);
		addUpdateListener(this);
		values = new float[] {
				velocityX, velocityY
		};
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		boolean translated = imageView.translateBy(values[0], values[1]);
		// For example, starting at (100, 0), the steps are 100, 90, 81 and so on, and the speed
		// falls below 1 on the 44th frame, which cancels the animation.
		values[0] *= 0.9f;
		values[1] *= 0.9f;
		if (!translated || MathUtils.getDistance(0, 0, values[0], values[1]) < 1.0f) {
			animation.cancel();
		}
	}
}
