package com.raltanor.light.notification.view;

/**
 * ImageView内的图片变换回调接口<br>
 *
 */
public interface OuterMatrixChangedListener {

	/**
	 * 外部变换改变回调，框内图片的缩放、旋转和拖动都视为外部变换
	 * 
	 * @param pinchImageView
	 *            无缩放黑边的PinchImageView
	 */
	public void onOuterMatrixChanged(PinchImageView pinchImageView);
}
