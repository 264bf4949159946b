package com.raltanor.light.notification.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView whose picture, fitted to the view, can be zoomed with two fingers, dragged and
 * flung. When the fingers lift, the zoom springs back into 1..MAX_SCALE and the picture back
 * against the view's edges.
 */
public class PinchImageView extends ImageView {

	private static final float MAX_SCALE = 4f;
	private static final MatrixPool matrixPool = new MatrixPool(16);
	private static final RectPool rectPool = new RectPool(16);

	/** The user's zoom and drag, applied over the fitted picture. */
	Matrix outerMatrix = new Matrix();
	private ValueAnimator animator;
	/** Distance between the first two fingers at the last pinch event; 0 while not pinching. */
	private float pinchDistance;
	private GestureDetector gestureDetector;

	public PinchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (pinchDistance == 0) {
					translateBy(-distanceX, -distanceY);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocities are per second; the inertia animator moves by a frame's share (60 fps).
				if (pinchDistance == 0) {
					startAnimator(new InertiaAnimator(PinchImageView.this, velocityX / 60, velocityY / 60));
				}
				return true;
			}
		});
	}

	/** Nothing listens for the user's zoom and drag. */
	void dispatchOuterMatrixChanged() {
	}

	/** The picture fitted to the view, then transformed by outer. */
	private Matrix computeMatrix(Matrix outer, Matrix result) {
		Drawable d = getDrawable();
		RectF src = (RectF) rectPool.take();
		RectF dst = (RectF) rectPool.take();
		src.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		dst.set(0, 0, getWidth(), getHeight());
		result.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		result.postConcat(outer);
		rectPool.given(src);
		rectPool.given(dst);
		return result;
	}

	/** Where the picture lies in the view under outer. */
	private RectF getImageBound(Matrix outer, RectF bound) {
		Matrix m = computeMatrix(outer, (Matrix) matrixPool.take());
		bound.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		m.mapRect(bound);
		matrixPool.given(m);
		return bound;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		Matrix m = computeMatrix(outerMatrix, (Matrix) matrixPool.take());
		canvas.save();
		canvas.concat(m);
		d.draw(canvas);
		canvas.restore();
		matrixPool.given(m);
	}

	/**
	 * Moves the picture by up to (dx, dy), as far as its edges allow; along an axis where it is
	 * no larger than the view it does not move. Returns false when it could not move at all.
	 */
	boolean translateBy(float dx, float dy) {
		if (getDrawable() == null) {
			return false;
		}
		RectF b = getImageBound(outerMatrix, (RectF) rectPool.take());
		dx = b.width() <= getWidth() ? 0 : Math.max(getWidth() - b.right, Math.min(-b.left, dx));
		dy = b.height() <= getHeight() ? 0 : Math.max(getHeight() - b.bottom, Math.min(-b.top, dy));
		rectPool.given(b);
		outerMatrix.postTranslate(dx, dy);
		dispatchOuterMatrixChanged();
		invalidate();
		return dx != 0 || dy != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && animator != null) {
			animator.cancel();
		}
		if (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2 && pinchDistance != 0) {
			pinchDistance = 0;
			scaleEnd();
		} else if (event.getPointerCount() > 1 && getDrawable() != null) {
			float distance = MathUtils.getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
			if (pinchDistance != 0) {
				float scale = distance / pinchDistance;
				outerMatrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				dispatchOuterMatrixChanged();
				invalidate();
			}
			pinchDistance = distance;
		}
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private void scaleEnd() {
		Matrix end = (Matrix) matrixPool.take();
		end.set(outerMatrix);
		float scale = end.mapRadius(1);
		if (scale < 1) {
			end.reset();
		} else if (scale > MAX_SCALE) {
			end.postScale(MAX_SCALE / scale, MAX_SCALE / scale, getWidth() / 2f, getHeight() / 2f);
		}
		RectF b = getImageBound(end, (RectF) rectPool.take());
		end.postTranslate(offset(b.left, b.right, getWidth()), offset(b.top, b.bottom, getHeight()));
		rectPool.given(b);
		startAnimator(new MatrixAnimator(this, outerMatrix, end));
		matrixPool.given(end);
	}

	/**
	 * How far to move a side [start, end] of the picture so that it is centred in [0, size] when
	 * shorter, and otherwise leaves no gap at either end.
	 */
	private static float offset(float start, float end, float size) {
		if (end - start < size) {
			return (size - start - end) / 2;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	private void startAnimator(ValueAnimator a) {
		if (animator != null) {
			animator.cancel();
		}
		animator = a;
		a.start();
	}
}
