/*
 * Holds two touch points for a FrontLightView; each set call replaces both with new PointF
 * objects.
 */
package com.raltanor.light.notification.view;

import android.graphics.PointF;

final class TwoFingerState {
	private PointF first;
	private PointF second;
	final FrontLightView owner;

	TwoFingerState(FrontLightView view) {
		owner = view;
	}

	public final void set(float x0, float y0, float x1, float y1) {
		this.first = new PointF(x0, y0);
		this.second = new PointF(x1, y1);
	}
}
