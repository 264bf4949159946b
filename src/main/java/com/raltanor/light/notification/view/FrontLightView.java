/*
 * The colour is kept as a fractional position along COLORS, from 0 to the last index. setPosition
 * clamps that position, picks the two neighbouring entries and the fraction between them for
 * ColorUtils, redraws and reports the new colour to the listener. Touch handling turns horizontal
 * movement into position changes and hands the first two pointers' coordinates to TwoFingerState
 * when a second finger lands.
 */
package com.raltanor.light.notification.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.raltanor.light.notification.util.ColorUtils;

/**
 * Screen-light surface. A horizontal drag across the view's width runs through COLORS (rightward
 * towards the end); each change goes to the ColorCallback. A touch without a drag is a click.
 */
public class FrontLightView extends View {
	private static final int[] COLORS = { Color.WHITE, 0xFFFFF59D, 0xFFFFB74D, 0xFFFF5252,
			0xFFE040FB, 0xFF448AFF, 0xFF18FFFF, 0xFF69F0AE };
	private final TwoFingerState twoFingerState = new TwoFingerState(this);
	private ColorCallback listener;
	private float position;
	private int color = Color.WHITE;
	private float lastX;
	private boolean dragging;

	public FrontLightView(Context context) {
		super(context);
	}

	public FrontLightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(ColorCallback listener) {
		this.listener = listener;
	}

	/** Back to white. */
	public void restore() {
		setPosition(0);
	}

	private void setPosition(float p) {
		position = Math.max(0, Math.min(COLORS.length - 1, p));
		// The index is capped at length - 2 so that i + 1 stays in range; at position 7, i is 6
		// and the fraction is 1.
		int i = Math.min((int) position, COLORS.length - 2);
		color = ColorUtils.changColor(COLORS[i], COLORS[i + 1], position - i);
		invalidate();
		if (listener != null) {
			listener.colorCallback(color);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			twoFingerState.set(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - lastX;
			// Once the drag passes the touch slop, every later move counts, however small.
			if (dragging || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
				lastX = event.getX();
				// The view's full width spans the whole palette: on a 1400 px wide view, a 200 px
				// drag moves the position by 200 * 7 / 1400 = 1, and the max with 1 keeps a zero
				// width before layout from dividing by zero.
				setPosition(position + dx * (COLORS.length - 1) / Math.max(1, getWidth()));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				performClick();
			}
			break;
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(color);
	}
}
