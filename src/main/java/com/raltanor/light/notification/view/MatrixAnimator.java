/*
 * Animates a PinchImageView's outer matrix from a start matrix to an end matrix. Each frame it
 * interpolates all nine matrix values, writes them to outerMatrix, notifies outer-matrix listeners
 * and redraws.
 */
package com.raltanor.light.notification.view;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

/**
 * Matrixable ImageView的变换动画
 * 
 * 
 */
final class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

	/** 需要进行变换动画的ImageView */
	final PinchImageView imageView;
	/** 要变化的Matrix的values[] */
	private float[] startValues, endValues, currentValues;

	public MatrixAnimator(PinchImageView pinchImageView, Matrix startMatrix, Matrix endMatrix) {
		// The default duration is 200 ms.
		this(pinchImageView, startMatrix, endMatrix, 200);
	}

	public MatrixAnimator(PinchImageView pinchImageView, Matrix startMatrix, Matrix endMatrix, long duration) {
		this.startValues = new float[9];
		this.endValues = new float[9];
		this.currentValues = new float[9];
		this.imageView = pinchImageView;
		setFloatValues(0, 1);
		setDuration(duration);
		addUpdateListener(this);
		// The values are copied out here, so later changes to the passed matrices do not affect a
		// running animation.
		startMatrix.getValues(this.startValues);
		endMatrix.getValues(this.endValues);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = (Float) animation.getAnimatedValue();
		for (int i = 0; i < 9; i++) {
			// Linear interpolation per element, e.g. a scale of 1 to 3 at fraction 0.5 gives 2.
			this.currentValues[i] = this.startValues[i] + (this.endValues[i] - this.startValues[i]) * fraction;
		}
		this.imageView.outerMatrix.setValues(this.currentValues);
		// Listeners are notified on every frame, not just at the end.
		this.imageView.dispatchOuterMatrixChanged();
		this.imageView.invalidate();
	}
}
