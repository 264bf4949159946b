/*
 * Horizontal battery bar filled from the left in proportion to progress / maxProgress, red while
 * progress is 20 or less and green above that. While animating is true, a translucent white
 * highlight slides across the filled part. The handler keeps the frames coming: message 0 redraws
 * and, if still animating, queues the next frame 12 ms later. Each onDraw moves the highlight's
 * left edge forward, and once it passes the filled width the edge wraps back to 32 dp left of the
 * bar.
 */
package com.raltanor.light.notification.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.raltanor.light.notification.StyleableIds;
import com.raltanor.light.notification.util.CommonUtils;

public class BatteryChargeProgressBar extends View {
    private float maxProgress = 100;
    private float progress = 50;
    private int lowColor = Color.rgb(230, 30, 35);
    private int batteryColor = Color.rgb(50, 190, 30);

    boolean animating = false;
    /**
     * Pixels the highlight moves per frame when progress is 50 or more.
     */
    private float animationStep = 4F;
    /**
     * Left edge of the highlight in pixels; the -32 dp start makes the highlight slide in from
     * beyond the left end.
     */
    private float gradientOffset = 0;

    public BatteryChargeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.CircleProgressBar);


        a.recycle();
        
        gradientOffset = -CommonUtils.dpToPx(getContext(), 32);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * The no-argument Handler binds to the thread creating the view, normally the UI thread; the
     * frame loop stops by itself once animating is false.
     */
    Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		if (msg.what == 0) {
    			invalidate();
    			if (animating) {
    				sendEmptyMessageDelayed(0, 12);
    			}
    		}
    	}
    };
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        float width = getWidth();
        float height = getHeight();
        
        RectF clipRect = new RectF(0, 0, width, height);

        Paint clipPaint = new Paint();
        clipPaint.setColor(getResources().getColor(android.R.color.transparent));
        canvas.drawRoundRect(clipRect, CommonUtils.dpToPx(getContext(), 8), CommonUtils.dpToPx(getContext(), 8), clipPaint);
        
        Paint rectPaint = new Paint();
        
        // The threshold applies to the raw progress value, not to its share of maxProgress.
        if (progress > 20) {
        	rectPaint.setColor(batteryColor);
        }
        else {
        	rectPaint.setColor(lowColor);
        }
        
        // Filled width = progress * width / maxProgress; progress 40 with maxProgress 100 in a 300
        // px view fills 120 px.
        canvas.drawRect(new RectF(0, 0, progress * width / maxProgress, height), rectPaint);
        
        if (animating) {
            // The highlight's left edge moves once per drawn frame, so its speed follows the frame
            // rate.
            if (gradientOffset >= progress * width / maxProgress) {
                gradientOffset = -CommonUtils.dpToPx(getContext(), 32);
            } else {
            	if (progress < 50) {
            		// Below 50 the step is scaled by 1 - (50 - progress) / 100; progress 30 gives
            		// 4 * 0.8 = 3.2 px per frame, so a lower charge moves slower.
            		gradientOffset += animationStep * (1 - (50 - progress) * 0.01);
            	}
            	else {
            		gradientOffset += animationStep;
            	}            	
            }
        	
        	float gradientSize = CommonUtils.dpToPx(getContext(), 32);
        	float gradienFinalSize = gradientOffset + gradientSize;
        	
        	// The right edge is clamped to the filled width so the highlight stays within the
        	// filled part.
        	if (gradienFinalSize >= progress * width / maxProgress) {
        		gradienFinalSize = width * progress / maxProgress;
        	}
        	
        	int color1 = Color.argb(0, 255, 255, 255);
            int color2 = Color.argb(102, 255, 255, 255);
            
        	// The gradient runs from fully transparent white at the left edge to white at alpha
        	// 102 (40%) at the right edge.
        	LinearGradient gradient = new LinearGradient(gradientOffset, height, gradienFinalSize, height, color1, color2, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(gradient);
            canvas.drawRect(new RectF(gradientOffset, 0, gradienFinalSize, height), paint);
        }
    }

    public void setBatteryColor(int color) {
    	batteryColor = color;
    }
    
    /**
     * Changes the scale without redrawing or checking the current progress against it.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(float progress) {
        // Values above maxProgress are dropped and the old value kept; there is no lower bound.
        if (progress <= this.maxProgress) {
            this.progress = progress;
            invalidate();
        }
    }
}
