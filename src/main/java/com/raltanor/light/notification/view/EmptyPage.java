package com.raltanor.light.notification.view;

import android.app.Activity;

import events.AppEvent;

/**
 * Adds no behaviour of its own; each hook is empty or defers to PageView.
 */
public class EmptyPage extends PageView {

	public EmptyPage(Activity activity, int toastTypePageViewId, boolean animated) {
		super(activity, toastTypePageViewId, animated);
	}

	protected final void doInit() {
	}

	protected final void onShown() {
		super.onShown();
	}

	protected final void pageOnDestroy() {
	}

	public final void onEventAsync(AppEvent event) {
	}

	protected final void finalize() throws Throwable {
		super.finalize();
	}
	
	
}
