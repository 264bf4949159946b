/*
 * Flat horizontal bar: a light gray track covers the whole view, and a fill starting at the left
 * edge is progress * width / maxProgress wide, for example 150 px for 75 of 100 in a 200 px view.
 * The fill is blue until setProgressColor is called, and the given color from then on.
 */
package com.raltanor.light.notification.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.StyleableIds;

public class BatteryProgressBar extends View {
    private float maxProgress = 100;
    private float progress = 50;
    private int progressColor;
    private int color = Color.rgb(68, 125, 210);

    private boolean useProgressColor = false;

    public BatteryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // The attribute array is fetched and recycled without reading any attribute, so XML
        // attributes do not change the defaults.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.CircleProgressBar);


        a.recycle();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        float width = getWidth();
        float height = getHeight();
        
        RectF clipRect = new RectF(0, 0, width, height);

        Paint clipPaint = new Paint();
        clipPaint.setColor(getResources().getColor(R.color.lightGray));
        canvas.drawRect(clipRect, clipPaint);

        Paint rectPaint = new Paint();
        // useProgressColor is only ever set to true, so after setProgressColor the default blue is
        // no longer drawn.
        if (useProgressColor) {
        	rectPaint.setColor(progressColor);
        }
        else {
        	rectPaint.setColor(color);
        }
        canvas.drawRect(new RectF(0, 0, progress * width / maxProgress, height), rectPaint);
    }

    /**
     * Changes the scale without redrawing; the next draw picks it up.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(float progress) {
        // A value above maxProgress leaves progress unchanged, and the view redraws only when a
        // value is accepted.
        if (progress <= this.maxProgress) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setProgressColor(int color) {
        progressColor = color;
        useProgressColor = true;
    }
}
