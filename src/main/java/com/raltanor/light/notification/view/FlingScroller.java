/*
 * Turns horizontal touches into pixel deltas for a ScrollCallback. Drags are reported directly.
 * Flings and scroll() run an android Scroller, and a Handler polls it about every 16 ms. After a
 * fling or a plain release, onJustify runs, and the animation that follows ends with onFinished.
 * The scrolling flag makes onStarted fire once per scroll session.
 */
package com.raltanor.light.notification.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

public final class FlingScroller {
	ScrollCallback callback;
	private Context context;
	private GestureDetector gestureDetector;
	Handler handler;
	private final int justifyMessage = 1;
	private float lastTouchX;
	Scroller scroller;
	/**
	 * Scroller X seen at the last poll; each poll reports the difference from it.
	 */
	int scrollOffset;
	/**
	 * True from onStarted until onFinished.
	 */
	boolean scrolling;
	private final int scrollMessage = 0;
	private GestureDetector.SimpleOnGestureListener gestureListener;

	public FlingScroller(Context context, ScrollCallback callback) {
		handler = new android.os.Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				int newOffset;
				int delta;
				scroller.computeScrollOffset();
				newOffset = scroller.getCurrX();
				// The delta is old minus new. A fling runs the Scroller against the finger, so
				// deltas keep the finger's sign: a rightward fling moves X from 0 to -30 and
				// reports +30.
				delta = scrollOffset - newOffset;
				scrollOffset = newOffset;
				if (delta != 0) {
					callback.onScroll(delta);
				}
				// Once X reaches its final value, the Scroller is forced finished so the loop
				// stops even if its time is not up.
				if (Math.abs(newOffset - scroller.getFinalX()) <= 0) {
					scrollOffset = scroller.getFinalX();
					scroller.forceFinished(true);
				}
				// While running, the same message is reposted. A finished scroll message moves on
				// to justify, and a finished justify message ends the session.
				if (!scroller.isFinished()) {
					handler.sendEmptyMessageDelayed(msg.what, 16);
				} else if (msg.what == scrollMessage) {
					justify();
				} else if (scrolling) {
					callback.onFinished();
					scrolling = false;
				}
				return true;
			}
		});
		gestureListener = new GestureDetector.SimpleOnGestureListener() {
			public final boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				scrollOffset = 0;
				// Negating velocity matches the delta sign above; the X bounds are left open so a
				// fling is never clipped.
				scroller.fling(0, scrollOffset, (int) -velocityX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0,
						0);
				sendMessage(scrollMessage);
				return true;
			}

			public final boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				return true;
			}
		};
		gestureDetector = new GestureDetector(context, gestureListener);
		// Without long press, holding still mid-drag cannot stop the detector from reporting a
		// fling.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		scroller.setFriction(0.05f);
		this.callback = callback;
		this.context = context;
	}

	private void notifyStarted() {
		if (!scrolling) {
			scrolling = true;
			callback.onStarted();
		}
	}

	private void stopMessages() {
		handler.removeMessages(scrollMessage);
		handler.removeMessages(justifyMessage);
	}

	/**
	 * If onJustify starts scroll(), the scroll message it posts is removed by the send below. The
	 * animation then keeps running under the justify message, so its end reaches onFinished
	 * instead of a second justify.
	 */
	final void justify() {
		callback.onJustify();
		sendMessage(justifyMessage);
	}

	/**
	 * Removing both pending messages first keeps a single polling loop alive.
	 */
	final void sendMessage(int message) {
		stopMessages();
		handler.sendEmptyMessage(message);
	}

	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			scroller.forceFinished(true);
			stopMessages();
			break;
		case MotionEvent.ACTION_MOVE:
			// The truncation drops fractions, and lastTouchX moves only after a whole pixel, so
			// small moves add up: 0.6 then 0.6 report nothing, then 1.
			int distance = (int) (event.getX() - lastTouchX);
			if (distance != 0) {
				notifyStarted();
				callback.onScroll(distance);
				lastTouchX = event.getX();
			}
			break;
		}

		// A release the detector takes as a fling is settled later, when the fling ends; any other
		// release settles now.
		if (!gestureDetector.onTouchEvent(event)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				justify();
			}
		}
		return true;
	}

	public final void scroll(int xOffset, int duration) {
		scroller.forceFinished(true);
		scrollOffset = 0;
		// The callback gets deltas summing to minus xOffset. A duration of 0 falls back to 400.
		scroller.startScroll(0, 0, xOffset, 0, duration != 0 ? duration : 400);
		sendMessage(scrollMessage);
		notifyStarted();
	}
}
