/*
 * Every touch is intercepted, so the child never receives one directly. DOWN records the point
 * and, for a long-clickable child, posts a LongPressRunnable. Leaving the bounds or a cancel sets
 * pressCanceled. UP on a press still prepressed and not canceled starts the ripple animation and
 * posts a PerformClickRunnable for the same duration. dispatchDraw paints the hover tint and then
 * the ripple circle over the children.
 */
package com.raltanor.light.notification.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.raltanor.light.notification.StyleableIds;

/**
 * Wraps one child and takes its touches: a ripple spreads from the touch point and the child is
 * clicked (or, inside an adapter view, the item) when the ripple has run. A long press presses
 * the child instead and shows the hover tint while the finger stays.
 */
public class RippleFrameLayout extends FrameLayout {

	/**
	 * This must be set before the first touch, because DOWN, UP and cancelPress all use it.
	 */
	View childView;
	boolean hoverEnabled;
	boolean pressCanceled;
	boolean isInAdapterView;
	private boolean prepressed;
	private boolean hovering;
	private int duration;
	private float touchX, touchY, radius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LongPressRunnable longPress;

	public RippleFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RippleFrameLayout);
		paint.setColor(a.getColor(StyleableIds.RippleFrameLayout_mrl_rippleColor, 0x33000000));
		duration = a.getInt(StyleableIds.RippleFrameLayout_mrl_rippleDuration, 350);
		hoverEnabled = a.getBoolean(StyleableIds.RippleFrameLayout_mrl_rippleHover, true);
		isInAdapterView = a.getBoolean(StyleableIds.RippleFrameLayout_mrl_rippleInAdapter, false);
		a.recycle();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Each added view replaces childView, so with several children only the last one is
		// pressed and clicked.
		childView = child;
		super.addView(child, index, params);
	}

	static void resetPrepressed(RippleFrameLayout layout) {
		layout.prepressed = false;
	}

	void setChildPressed(View child) {
		child.setPressed(true);
	}

	static void startHover(RippleFrameLayout layout) {
		layout.hovering = true;
		layout.invalidate();
	}

	AdapterView findParentAdapterView() {
		ViewParent parent = getParent();
		while (parent != null && !(parent instanceof AdapterView)) {
			parent = parent.getParent();
		}
		return (AdapterView) parent;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressCanceled = false;
			prepressed = true;
			touchX = event.getX();
			touchY = event.getY();
			// The event is copied with MotionEvent.obtain because the framework recycles the
			// original after dispatch, and the runnable keeps the copy until it runs.
			longPress = new LongPressRunnable(this, MotionEvent.obtain(event));
			if (childView.isLongClickable()) {
				postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Any point outside 0..width by 0..height cancels the press, with no slop margin.
			if (event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight()) {
				cancelPress();
			}
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPress);
			// A canceled press, or one whose prepressed flag was cleared through resetPrepressed,
			// gets no ripple and therefore no click.
			if (prepressed && !pressCanceled) {
				startRipple();
			}
			prepressed = false;
			hovering = false;
			childView.setPressed(false);
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelPress();
			break;
		}
		return true;
	}

	private void cancelPress() {
		pressCanceled = true;
		hovering = false;
		removeCallbacks(longPress);
		childView.setPressed(false);
		invalidate();
	}

	private void startRipple() {
		// The ripple ends at the layout's diagonal, so its circle covers the whole layout from any
		// touch point; a 300x400 layout gives 500.
		ValueAnimator animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				// The final frame sets the radius to 0, so the circle vanishes once the animation
				// is done.
				radius = a.getAnimatedFraction() < 1 ? (Float) a.getAnimatedValue() : 0;
				invalidate();
			}
		});
		animator.start();
		// The click is posted on its own with the same delay and is not tied to the animator's
		// end.
		postDelayed(new PerformClickRunnable(this), duration);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (hovering) {
			// drawPaint fills the whole canvas with the ripple colour, and because it runs after
			// the children, the tint lies over them.
			canvas.drawPaint(paint);
		}
		if (radius > 0) {
			canvas.drawCircle(touchX, touchY, radius, paint);
		}
	}
}
