/*
 * TextView subclass that holds a start number of 0, a duration of 1500 and an optional end
 * listener. Both constructors pass their arguments straight to TextView, and setOnEnd is the only
 * way the listener changes.
 */
package com.raltanor.light.notification.lightbatterys;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RiseNumberTextView extends TextView {

    private int mStartNumber = 0;
    private long mDuration = 1500l;
    private OnNumberEndListener onEndListener = null;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; passing null restores the initial empty state.
     */
    public void setOnEnd(OnNumberEndListener listener) {
        this.onEndListener = listener;
    }
}
