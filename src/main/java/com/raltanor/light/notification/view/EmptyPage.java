package com.raltanor.light.notification.view;

import android.app.Activity;

/**
 * A blank page; the pager screens finish when it is selected.
 */
public class EmptyPage extends PageView {

	public EmptyPage(Activity activity, int resLayout, boolean instant) {
		super(activity, resLayout, instant);
	}

	public void doInit() {
	}

	/**
	 * Stays off the EventBus: the page has no onEvent method, and register throws for such a class.
	 */
	protected void onShown() {
	}
}
