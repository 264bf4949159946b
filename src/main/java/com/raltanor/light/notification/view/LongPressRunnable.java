/*
 * Runs when a long press fires on a RippleFrameLayout. It clears the prepressed state, replays the
 * stored touch event to the child with long-click disabled, marks the child pressed, and starts
 * the hover effect when hover is enabled.
 */
package com.raltanor.light.notification.view;

import android.view.MotionEvent;

/**
 * 响应长按动作
 * 
 *
 */
final class LongPressRunnable implements Runnable {
	final RippleFrameLayout rippleLayout;
	private final MotionEvent event;

	public LongPressRunnable(RippleFrameLayout layout, MotionEvent motionEvent) {
		this.rippleLayout = layout;
		this.event = motionEvent;
	}

	@Override
	public final void run() {
		RippleFrameLayout.resetPrepressed(this.rippleLayout);
		this.rippleLayout.childView.setLongClickable(false);
		this.rippleLayout.childView.onTouchEvent(this.event);
		this.rippleLayout.setChildPressed(this.rippleLayout.childView);
		if (this.rippleLayout.hoverEnabled) {
			RippleFrameLayout.startHover(this.rippleLayout);
		}
	}
}
