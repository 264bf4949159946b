/*
 * Shows the lights that FlashLedManager positions and colours, and drives their animation.
 * onSizeChanged works out how many lights fit along each side and hands the counts to
 * initLedLights. startAnim starts a self-reposting frame task that advances the manager and
 * invalidates. onDraw paints every light the manager returns.
 */
package com.raltanor.light.notification.view.flashled;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;

/**
 * Ring of lights round the view's edges (FlashLedManager lays it out and colours it), each drawn
 * as a circle of EDGE_MARGIN; while animating, one frame per getFlashInterval().
 */
public class FlashLedView extends View {
    private final FlashLedManager manager = new FlashLedManager();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int verticalNum;
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // verticalNum stays 0 until the first onSizeChanged, so a frame run before layout only
            // redraws.
            if (verticalNum > 0) {
                manager.calcNextFrame(verticalNum);
            }
            invalidate();
            postDelayed(this, manager.getFlashInterval());
        }
    };

    public FlashLedView(Context context) {
        super(context);
    }

    public FlashLedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 streamer, 1 bloom, 2 gradient, 3 neon. */
    public void setFlashType(int type) {
        manager.setFlashType(type);
    }

    /** Starts the frames, or restarts them when running. */
    public void startAnim() {
        // Removing first keeps a second call from running two frame loops at once.
        removeCallbacks(frameTask);
        post(frameTask);
    }

    public void stopAnim() {
        removeCallbacks(frameTask);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int pitch = FlashLedManager.LIGHT_SIZE - FlashLedManager.LIGHT_GAP;
        int inset = 2 * (FlashLedManager.EDGE_MARGIN + FlashLedManager.SMALL_PADDING) + FlashLedManager.LIGHT_GAP;
        // Lights per side after the inset, never below 1, so a view smaller than the inset still
        // gets one.
        verticalNum = Math.max(1, (h - inset) / pitch);
        manager.initLedLights(w, h, Math.max(1, (w - inset) / pitch), verticalNum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each circle fills a square of side EDGE_MARGIN starting at the light's x and y, so its
        // centre lies r past both.
        float r = FlashLedManager.EDGE_MARGIN / 2f;
        Iterator it = manager.getAllLights().iterator();
        while (it.hasNext()) {
            LedLight light = (LedLight) it.next();
            paint.setColor(light.color);
            canvas.drawCircle(light.x + r, light.y + r, r, paint);
        }
    }
}
