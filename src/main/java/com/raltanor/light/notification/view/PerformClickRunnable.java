/*
 * Delivers a click for a RippleFrameLayout unless its press was cancelled. If the layout's direct
 * parent is an AdapterView, or isInAdapterView points to an ancestor found by
 * findParentAdapterView, it performs an item click at the layout's position. Otherwise it clicks
 * the child view.
 */
package com.raltanor.light.notification.view;

import android.view.ViewParent;
import android.widget.AdapterView;

/**
 * 执行点击动作
 * 
 *
 */
final class PerformClickRunnable implements Runnable {
	final RippleFrameLayout rippleLayout;

	PerformClickRunnable(RippleFrameLayout layout) {
		this.rippleLayout = layout;
	}

	private void performItemClick(AdapterView adapterView) {
		int position = adapterView.getPositionForView(this.rippleLayout);
		// The item id falls back to 0 when there is no adapter.
		long itemId = adapterView.getAdapter() != null
				? adapterView.getAdapter().getItemId(position) : 0;
		// The click is skipped when the layout has no valid position in the list.
		if (position != AdapterView.INVALID_POSITION) {
			adapterView.performItemClick(this.rippleLayout, position, itemId);
		}
	}

	@Override
	public final void run() {
		if (!this.rippleLayout.pressCanceled) {
			ViewParent parent = this.rippleLayout.getParent();
			if (parent instanceof AdapterView<?>) {
				AdapterView<?> av = (AdapterView<?>) parent;
				performItemClick(av);
				// Returning here keeps an item click from also clicking the child.
				return;
			}
			if (this.rippleLayout.isInAdapterView) {
				performItemClick(this.rippleLayout.findParentAdapterView());
				return;
			}
			this.rippleLayout.childView.performClick();
		}
	}
}
