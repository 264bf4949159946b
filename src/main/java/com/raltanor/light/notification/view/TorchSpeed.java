/*
 * A dial of ten labels, "0" to "9", on a circle. Dragging rotates the labels. On release the label
 * nearest the top snaps there, and the listener hears of a new pick. Only the upper half is drawn,
 * and each label's color depends on its horizontal distance from the center line. When a label
 * passes the top during a redraw, playMusic is posted with its index. The geometry comes from the
 * screen size, not from the view's measured size.
 */
package com.raltanor.light.notification.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.raltanor.light.notification.util.ColorUtils;

public class TorchSpeed extends View {
	private int centerX;
	/**
	 * The picked index. It changes only while a listener is set.
	 */
	private int currentPos = 0;
	private int centerY;
	private Context context;
	private ColorMatrix colorMatrix;
	float density;
	private boolean enabled = true;
	Handler handler;
	private boolean pendingRedraw = false;
	int highlightColor = 0xFFFFB400;
	/**
	 * Index i always matches labels[i]; only the angle and position change.
	 */
	private TorchPoint[] innerPoints;
	TorchSpeedListener listener;
	private int radius;
	/**
	 * Zero doubles as "no previous event", so it is reset on release.
	 */
	private float lastAngle; // angle of the previous move event
	private String[] labels = new String[] { "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9" };
	private DisplayMetrics metrics;
	private Paint paint;
	private int screenHeight;
	private int screenWidth;

	public TorchSpeed(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TorchSpeed(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public void calculatePointPosition1(int count) {
		for (int i = 0; i < this.labels.length; i++) {
			TorchPoint point = this.innerPoints[i];
			// Screen y grows downward, so 270 degrees is the top of the circle.
			point.x = ((float) (this.centerX + this.radius * Math.cos(Math.PI * point.angle / 180.0D)));
			point.y = ((float) (this.centerY + this.radius * Math.sin(Math.PI * point.angle / 180.0D)));
		}
	}

	public void createInnerPoint() {
		this.innerPoints = new TorchPoint[this.labels.length];
		// With ten labels the step is 36. Starting at 270, the angles are 270, 306, 342, then 378
		// wraps to 18, and so on, which puts "0" at the top.
		float stepAngle = 360 / this.labels.length;
		int angle = 270;
		for (int j = 0; j < this.innerPoints.length; j++) {
			TorchPoint point = new TorchPoint(this);
			point.angle = angle;
			angle = (int) (angle + stepAngle);
			if ((angle > 360) || (angle < -360)) {
				angle %= 360;
			}
			point.label = this.labels[j];
			this.innerPoints[j] = point;
		}
		calculatePointPosition1(this.labels.length);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (this.enabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float touchX = event.getX();
				float touchY = event.getY();
				int count = labels.length;
				float distance = (float) Math.sqrt((touchX - centerX)
						* (touchX - centerX) + (touchY - centerY)
						* (touchY - centerY));
				// acos gives 0 to 180 degrees. Negating it above the center gives -180 to 180 in
				// the same frame as the point angles.
				float tempAngle = (float) (Math.acos((touchX - centerX)
						/ distance) * 180 / Math.PI);
				Log.i("infoooo", String.valueOf(tempAngle));

				if (touchY < centerY) {
					tempAngle = -tempAngle; // above the center the angle is negative
				}
				float addedAngle = 0; // rotation since the previous move event
				if (lastAngle != 0) {
					// Crossing the left side, for example from 179 to -179, gives -358. The wrap
					// below turns that into the intended 2-degree turn: a point at 100 becomes
					// -258, then 102.
					addedAngle = tempAngle - lastAngle;
				}
				lastAngle = tempAngle;
				for (int i = 0; i < count; i++) {

					innerPoints[i].angle = innerPoints[i].angle + addedAngle;
					if (innerPoints[i].angle > 360) {
						innerPoints[i].angle = innerPoints[i].angle - 360;
					} else if (innerPoints[i].angle < 0) {
						innerPoints[i].angle = innerPoints[i].angle + 360;
					}
				}
				calculatePointPosition1(labels.length);
				invalidate();

				// Moves return here without calling super, so onTouchEvent only sees down, up and
				// cancel.
				return true;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:

				lastAngle = 0;
				// pick the upper point closest to the vertical center line
				TorchPoint pickedPoint = new TorchPoint(this);
				pickedPoint.x = 1000;
				int pickedPos = 0;
				for (int i = 0; i < innerPoints.length; i++) {
					if ((innerPoints[i].y < centerY) && Math.abs(pickedPoint.x - centerX )> Math.abs(innerPoints[i].x -centerX)) {
						pickedPoint = innerPoints[i];
						pickedPos = i;
					}
				}

				// snap the points to evenly spaced angles, the picked one on top
				float slot = 0;
				float stepAngle = 360 / innerPoints.length;

				// Indices wrap with modulo, so the picked point gets -90 (270, the top) and each
				// following point sits 36 degrees further. For example, picking 3 puts point 4 at
				// 306.
				for (int i = pickedPos; i < innerPoints.length + pickedPos; i++) {
					innerPoints[i % innerPoints.length].angle = -90
							+ slot * stepAngle;
					if (innerPoints[i % innerPoints.length].angle >= 360) {
						innerPoints[i % innerPoints.length].angle = innerPoints[i
						                                                        % innerPoints.length].angle - 360;
					} else if (innerPoints[i % innerPoints.length].angle < 0) {
						innerPoints[i % innerPoints.length].angle = innerPoints[i
						                                                        % innerPoints.length].angle + 360;
					}
					slot++;
				}
				calculatePointPosition1(labels.length);
				invalidate();
				if (listener != null) {
					if (pickedPos != currentPos) {
						currentPos = pickedPos;
						listener.onCheckedChangeListener(pickedPos);
						listener.onCircleTorchSpeedListener(pickedPos);
					}
				}
				break;
			}
			// For down events, this reaches onTouchEvent. A false result there means later moves
			// of that gesture are not delivered to this view.
			handled = super.dispatchTouchEvent(event);
		}
		return handled;
	}

	public void drawCircleText() {
		this.createInnerPoint();
	}

	public int getCurrentPos() {
		return currentPos;
	}

	public void initView() {
		handler = new Handler();
		context = this.getContext();
		colorMatrix = new ColorMatrix();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
		centerX = screenWidth / 2;
		// Example: at density 2 the radius is 120 and the center sits 165 below the top of the
		// view.
		radius = ((int) (60.0f * density));
		centerY = (radius * 11 / 8);
		paint = new Paint();
		paint.setColor(0xFF191B1E);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setTextSize(24.0f * density);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTypeface(Typeface.create("\u5b8b\u4f53", Typeface.BOLD));
		paint.setFakeBoldText(true);
		drawCircleText();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// edgeRatio runs from 0 on the center line to 1 at the circle's side.
		for (int i = 0; i < labels.length; i++) {
			TorchPoint p = this.innerPoints[i];
			// edgeRatio is 0 on the vertical center line and 1 at the left or right edge of the circle;
			// it is doubled before blending.
			float edgeRatio = Math.abs(p.x - this.centerX) / this.radius;
			this.paint.setColor(ColorUtils.changColor(0xFFFFB400,
					0xFF191B1E, edgeRatio * 2));
			// A point within 3 degrees of the top triggers playMusic once. The pick already held
			// is skipped.
			if ((p.angle > 267) && (p.angle < 273)) {
				if ((lastMusicIndex != i) && (i != currentPos)) {
					lastMusicIndex = i;
					// The runnable reads lastMusicIndex when it runs, not when it is posted.
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.playMusic(lastMusicIndex);
							}
						}
					});
				}

			}
			// Points below the center are positioned but not drawn.
			if (p.y < this.centerY) {
				canvas.drawText(labels[i], p.x, p.y, paint);
			}

		}
	}

	/**
	 * Starts outside 0 to 9 so the first point to reach the top fires.
	 */
	int lastMusicIndex = 111;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public boolean onTouchEvent(MotionEvent event) {

		boolean inTouchBand = false;
		// A gesture is claimed only inside a band above the center. At density 2 that means y
		// between -15 and 115 and x within 120 of centerX.
		if (event.getY() < centerY - 50 && event.getY() > centerY - radius * 3
				/ 2 && event.getX() > centerX - radius
				&& event.getX() < centerX + radius) {
			inTouchBand = true;
		}
		return inTouchBand;
	}

	/**
	 * When false, dispatchTouchEvent returns false for every event, so the dial ignores touches.
	 */
	public void setEnable(boolean enabled) {
		this.enabled = enabled;
	}

	public void setOnCheckedChangeListener(TorchSpeedListener listener) {
		this.listener = listener;
	}
}
