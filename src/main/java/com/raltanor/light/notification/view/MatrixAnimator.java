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
	private float[] sV, eV, cV;

	public MatrixAnimator(PinchImageView pinchImageView, Matrix startM, Matrix endM) {
		// Defaults to a 200 ms animation.
		this(pinchImageView, startM, endM, 200);
	}

	public MatrixAnimator(PinchImageView pinchImageView, Matrix startMatrix, Matrix endMatrix, long duration) {
		this.sV = new float[9];
		this.eV = new float[9];
		this.cV = new float[9];
		this.imageView = pinchImageView;
		setFloatValues(0, 1);
		setDuration(duration);
		addUpdateListener(this);
		// Values are copied now, so later changes to either matrix do not affect the animation.
		startMatrix.getValues(this.sV);
		endMatrix.getValues(this.eV);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator a) {
		float jump = (Float) a.getAnimatedValue();
		for (int i = 0; i < 9; i++) {
			// Linear interpolation per element, e.g. a scale of 1 to 3 at jump 0.5 gives 2.
			this.cV[i] = this.sV[i] + (this.eV[i] - this.sV[i]) * jump;
		}
		this.imageView.outerMatrix.setValues(this.cV);
		// Listeners are notified on every frame, not only at the end.
		this.imageView.dispatchOuterMatrixChanged();
		this.imageView.invalidate();
	}
}
