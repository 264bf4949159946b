/*
 * Touch interceptor for the lock screen popup that never consumes events, returning false so the
 * popup handles each touch normally.
 */
package com.raltanor.light.notification.lockscreen;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener
{
	final LockScreenPage page;
	
	TouchDismissListener(LockScreenPage page)
	{
		this.page = page;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
