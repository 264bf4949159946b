/*
 * A final EmptyPage that passes its three arguments unchanged to the EmptyPage constructor.
 */
package com.raltanor.light.notification.view;

import android.app.Activity;

public final class EmptyPageView extends EmptyPage {

	public EmptyPageView(Activity activity, int resLayout, boolean instant) {
		super(activity, resLayout, instant);
	}
}
