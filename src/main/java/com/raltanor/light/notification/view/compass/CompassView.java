/*
 * Image view that draws its own drawable at the view's exact size, rotated by the rotation field
 * about its centre; it differs from BigCompassView only in the bounds.
 */
package com.raltanor.light.notification.view.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CompassView extends ImageView {
    private float rotation = 0;
    private Drawable compassDrawable = null;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable and bounds are captured once, on the first draw; an image must already be
        // set, and later resizes keep these bounds.
        if (compassDrawable == null) {
            compassDrawable = getDrawable();
            compassDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
        canvas.save();
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        compassDrawable.draw(canvas);
        canvas.restore();
    }
}
