/*
 * ScrollView that never scrolls by itself to bring a child into view: returning 0 from
 * computeScrollDeltaToGetChildRectOnScreen cancels the automatic scroll that focus changes and
 * child rectangle requests would trigger.
 */
package com.raltanor.light.notification.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ChildNoChangeScrollView extends ScrollView {
	public ChildNoChangeScrollView(Context context) {
		super(context);
	}

	public ChildNoChangeScrollView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildNoChangeScrollView(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}
}
