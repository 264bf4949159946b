/*
 * Callback that receives a MotionEvent through onTouchBlank.
 */
package com.raltanor.light.notification.view;

import android.view.MotionEvent;

public interface TouchBlankListener {
	public void onTouchBlank(MotionEvent event);
}
