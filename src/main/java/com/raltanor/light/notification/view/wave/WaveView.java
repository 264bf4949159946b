/*
 * Fills the lower part of the view with two sine-edged shapes, a back wave scaled by belowFactor
 * and half a wavelength out of step, drawn first, then the front wave. The constructor reads
 * colours, starting level, size and speed from attributes. A reposting task shifts phase every 16
 * ms and invalidates, and onDraw builds both shapes with drawWave from the shared phase and fill
 * fraction.
 */
package com.raltanor.light.notification.view.wave;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.StyleableIds;

/**
 * Battery "water level": two sine waves filled to the fill fraction from the bottom; between
 * startWave and stopWave they roll by wave_hz waves a second. wave_length and wave_height are dp.
 */
public class WaveView extends View {
	private final Paint abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint belowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final float waveLength;
	private final float waveHeight;
	private final float belowFactor;
	private final float hz;
	private float fillPercent;
	/**
	 * Horizontal shift in pixels, kept between 0 and one waveLength by the modulo in waveTask.
	 */
	private float phase;
	private final Runnable waveTask = new Runnable() {
		@Override
		public void run() {
			// Advance per 16 ms frame: with waveLength 80 px (40 dp at density 2) and hz 1 it is
			// 1.28 px, about 80 px or one wave a second.
			phase = (phase + waveLength * hz * 16 / 1000) % waveLength;
			invalidate();
			postDelayed(this, 16);
		}
	};

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.WaveView, R.attr.waveViewStyle, 0);
		abovePaint.setColor(a.getColor(StyleableIds.WaveView_above_wave_color, 0xFF00C858));
		belowPaint.setColor(a.getColor(StyleableIds.WaveView_blow_wave_color, 0x8000C858));
		// Read as a whole percent, so the default 50 gives 0.5.
		fillPercent = a.getInt(StyleableIds.WaveView_wave_progress, 50) / 100f;
		belowFactor = a.getFloat(StyleableIds.WaveView_below_wave_height_factor, 1.5f);
		waveLength = a.getInt(StyleableIds.WaveView_wave_length, 40) * dp;
		waveHeight = a.getInt(StyleableIds.WaveView_wave_height, 3) * dp;
		hz = a.getInt(StyleableIds.WaveView_wave_hz, 1);
		a.recycle();
	}

	/** A fraction 0..1; above 1 counts as full, NaN and below 0 as empty. */
	public void setFillPercent(float percent) {
		fillPercent = percent > 0 ? Math.min(percent, 1) : 0;
		postInvalidate();
	}

	/** Safe from any thread. */
	public void startWave() {
		removeCallbacks(waveTask);
		post(waveTask);
	}

	public void stopWave() {
		removeCallbacks(waveTask);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Top of the water measured down from the top edge: a height of 200 at fill 0.25 gives
		// 150.
		float level = getHeight() * (1 - fillPercent);
		drawWave(canvas, belowPaint, level, waveHeight * belowFactor, phase + waveLength / 2);
		drawWave(canvas, abovePaint, level, waveHeight, phase);
	}

	private void drawWave(Canvas canvas, Paint paint, float level, float height, float shift) {
		// One Path is shared by both waves, so it is cleared before each is built.
		path.reset();
		path.moveTo(0, getHeight());
		// Sampled every 4 px; the last sample can fall short of the width, and the following
		// lineTo covers the gap down to the bottom corner.
		for (int x = 0; x <= getWidth(); x += 4) {
			path.lineTo(x, level + height * (float) Math.sin(2 * Math.PI * (x + shift) / waveLength));
		}
		path.lineTo(getWidth(), getHeight());
		path.close();
		canvas.drawPath(path, paint);
	}
}
