package com.raltanor.light.notification.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ChildNoChangeScrollView extends ScrollView {
	public ChildNoChangeScrollView(Context paramContext) {
		super(paramContext);
	}

	public ChildNoChangeScrollView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public ChildNoChangeScrollView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * Returning 0 keeps the scroll position from jumping to bring a focused child into view.
	 */
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect paramRect) {
		return 0;
	}
}
