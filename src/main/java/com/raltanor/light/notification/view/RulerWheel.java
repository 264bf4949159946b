/*
 * Draws a row of evenly spaced ticks under a fixed middle mark, and turns horizontal scroll deltas
 * into a selected index plus a pixel offset. onTouchEvent hands every touch to the FlingScroller,
 * which was built with this view as its ScrollCallback. onScroll moves the selection one tick at a
 * time and reports each step to the listener. onDraw places every tick from the shared index and
 * offset.
 */
package com.raltanor.light.notification.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raltanor.light.notification.StyleableIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal ruler of labels, one tick each line_divider apart; the label under the middle mark is
 * selected. A drag or fling (FlingScroller) moves it and it snaps to the nearest tick. Its value is
 * the index minus one, so the first label (SOS) is -1 and "0".."3" are 0..3.
 */
public class RulerWheel extends View implements ScrollCallback {
	private final FlingScroller scroller;
	private RulerWheelListener<Integer> listener;
	private List<String> data = new ArrayList<String>();
	private int index;
	/**
	 * Pixels the ruler sits off the selected tick, positive to the right; onScroll keeps it within
	 * half a divider either way.
	 */
	private int offset;
	private int dataMode;
	private final int divider;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RulerWheel(Context context) {
		this(context, null);
	}

	public RulerWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RulerWheel);
		// Tick spacing in pixels, 60 dp by default, so 120 px at density 2.
		divider = a.getDimensionPixelSize(StyleableIds.RulerWheel_line_divider, (int) (60 * dp));
		textPaint.setTextSize(a.getDimension(StyleableIds.RulerWheel_text_Size, 16 * dp));
		textPaint.setColor(a.getColor(StyleableIds.RulerWheel_text_color, 0xFFFFFFFF));
		linePaint.setColor(a.getColor(StyleableIds.RulerWheel_lineColorMax, 0xFF00C858));
		a.recycle();
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setStrokeWidth(2 * dp);
		scroller = new FlingScroller(context, this);
	}

	public void setData(List<String> data) {
		this.data = data;
		invalidate();
	}

	public void setSelectedValue(String value) {
		// A value not in the list gives indexOf -1, which the max turns into the first label; the
		// listener is not told and offset keeps its value.
		index = Math.max(0, data.indexOf(value));
		invalidate();
	}

	/** 1 draws the data labels under the ticks. */
	public void setDataModel(int mode) {
		dataMode = mode;
		invalidate();
	}

	public void setScrollingListener(RulerWheelListener<Integer> listener) {
		this.listener = listener;
	}

	public int getSpeed() {
		return index - 1;
	}

	/**
	 * Every single-tick move goes through here, so one long drag reports each value it passes in
	 * turn.
	 */
	private void select(int newIndex) {
		int old = getSpeed();
		index = newIndex;
		if (listener != null) {
			listener.onChanged(this, old, getSpeed());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return scroller.onTouchEvent(event);
	}

	@Override
	public void onStarted() {
		if (listener != null) {
			listener.onScrollingStarted(this);
		}
	}

	/** A positive delta moves the ruler right, towards the first label. */
	@Override
	public void onScroll(int delta) {
		offset += delta;
		// Each pass crosses one tick: with divider 120, index 3 and a delta of +150, offset
		// becomes 150, then 30 at index 2, and the loop stops since 30 is not above 60.
		while (offset > divider / 2 && index > 0) {
			offset -= divider;
			select(index - 1);
		}
		while (offset < -divider / 2 && index < data.size() - 1) {
			offset += divider;
			select(index + 1);
		}
		// Only at the first or last label can offset still be past half a divider, since the loops
		// stop there; this holds the ruler at that end.
		offset = Math.max(-divider / 2, Math.min(divider / 2, offset));
		invalidate();
	}

	@Override
	public void onJustify() {
		// Already on a tick, there is nothing to hand to the scroller.
		if (offset != 0) {
			scroller.scroll(offset, 0);
		}
	}

	@Override
	public void onFinished() {
		if (listener != null) {
			listener.onScrollingFinished(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int cx = getWidth() / 2;
		int h = getHeight();
		for (int i = 0; i < data.size(); i++) {
			// With width 720, index 2, offset 30 and divider 120, label 2 sits at x 390 and label
			// 0 at x 150.
			float x = cx + (i - index) * divider + offset;
			canvas.drawLine(x, 0, x, h / 4f, textPaint);
			if (dataMode == 1) {
				canvas.drawText(data.get(i), x, h * 0.8f, textPaint);
			}
		}
		// Drawn last so the middle mark lies over the ticks, twice as tall as they are.
		canvas.drawLine(cx, 0, cx, h / 2f, linePaint);
	}
}
