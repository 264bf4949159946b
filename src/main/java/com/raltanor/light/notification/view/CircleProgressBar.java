/*
 * The ring is drawn from styled attributes read once in the constructor: an optional filled disc,
 * an optional inner disc, a full-sweep track arc and a progress arc whose length follows
 * currentProgress. setProgressAnim settles any previous move and fixes the start and range of the
 * next one, then startCustomAnimation runs a CircleProgressAnimation given this view, which sits
 * in the same package as the package-level progress fields. The colour setters redraw at once; the
 * angle and direction setters take effect on the next draw.
 */
package com.raltanor.light.notification.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.raltanor.light.notification.StyleableIds;

/**
 * Progress ring: a track arc and a progress arc of sweepAngle * progress / maxProgress from
 * startAngle, animated by CircleProgressAnimation.
 */
public class CircleProgressBar extends View {
	/**
	 * The progress onDraw shows, in the same units as maxProgress.
	 */
	float currentProgress;
	float startProgress;
	/**
	 * This is targetProgress minus startProgress, fixed by setProgressAnim; for a move from 20 to
	 * 75 it is 55.
	 */
	float progressRange;
	float targetProgress;
	private int maxProgress;
	private int startAngle;
	private int sweepAngle;
	private float strokeWidth;
	private float bgStrokeWidth;
	private int circleBgColor;
	private int circlePaintColor;
	private int circleProgressBgColor;
	private int insideBgColor;
	private boolean drawInside;
	private float margin;
	private boolean clockwise = true;
	/**
	 * Read in milliseconds when each animation is created, so a change does not reach an animation
	 * that is already running.
	 */
	private long animationDuration = 1000;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircleProgressBar);
		maxProgress = a.getInt(StyleableIds.CircleProgressBar_maxProgress, 100);
		currentProgress = targetProgress = a.getInt(StyleableIds.CircleProgressBar_progress, 0);
		startAngle = a.getInt(StyleableIds.CircleProgressBar_startAngle, -90);
		sweepAngle = a.getInt(StyleableIds.CircleProgressBar_sweepAngle, 360);
		// Both stroke defaults are 2 dp converted to px, for example 6 px at density 3.
		strokeWidth = a.getDimension(StyleableIds.CircleProgressBar_progressStrokeWidth, 2 * dp);
		bgStrokeWidth = a.getDimension(StyleableIds.CircleProgressBar_progressBGStrokeWidth, 2 * dp);
		circleBgColor = a.getColor(StyleableIds.CircleProgressBar_CircleBgColor, 0);
		circlePaintColor = a.getColor(StyleableIds.CircleProgressBar_CirclePaintColor, 0xFF00C858);
		circleProgressBgColor = a.getColor(StyleableIds.CircleProgressBar_CircleProgressBgColor, 0xFFCCCCCC);
		insideBgColor = a.getColor(StyleableIds.CircleProgressBar_CircleInsideBgColor, 0);
		drawInside = a.getBoolean(StyleableIds.CircleProgressBar_drawCircleInsideBG, false);
		margin = a.getDimension(StyleableIds.CircleProgressBar_circleMargin, 0);
		a.recycle();
	}

	public void setCircleProgressBgColor(int color) {
		circleProgressBgColor = color;
		invalidate();
	}

	public void setCirclePaintColor(int color) {
		circlePaintColor = color;
		invalidate();
	}

	public void setClockwise(boolean clockwise) {
		this.clockwise = clockwise;
	}

	public void setStartAngle(int angle) {
		startAngle = angle;
	}

	/**
	 * The previous target is reached at once; the next startCustomAnimation runs from it to
	 * progress.
	 */
	public void setProgressAnim(int progress) {
		// An unfinished move jumps to its target, so the new move starts from a settled value and
		// not from a mid-animation one.
		startProgress = currentProgress = targetProgress;
		targetProgress = progress;
		progressRange = targetProgress - startProgress;
		invalidate();
	}

	public void setAnimationDuration(long duration) {
		animationDuration = duration;
	}

	public void startCustomAnimation() {
		CircleProgressAnimation animation = new CircleProgressAnimation(this);
		animation.setDuration(animationDuration);
		animation.setInterpolator(new LinearInterpolator());
		startAnimation(animation);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius keeps the thicker stroke inside the view: in a 200x100 px view with margin 0
		// and strokes of 6 and 4, r is 50 - 0 - 3 = 47.
		float r = Math.min(cx, cy) - margin - Math.max(strokeWidth, bgStrokeWidth) / 2;
		rect.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(circleBgColor);
		// This disc uses the full half-size and ignores the margin and strokes; its default colour
		// 0 is fully transparent.
		canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
		if (drawInside) {
			paint.setColor(insideBgColor);
			canvas.drawCircle(cx, cy, r, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(bgStrokeWidth);
		paint.setColor(circleProgressBgColor);
		canvas.drawArc(rect, startAngle, sweepAngle, false, paint);
		// With a sweepAngle of 360, currentProgress 25 and maxProgress 100, the arc spans 90
		// degrees.
		float sweep = sweepAngle * currentProgress / maxProgress;
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(circlePaintColor);
		// A negative sweep draws the same length counter-clockwise from startAngle.
		canvas.drawArc(rect, startAngle, clockwise ? sweep : -sweep, false, paint);
	}
}
