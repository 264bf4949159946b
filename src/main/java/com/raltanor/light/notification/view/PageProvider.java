/*
 * Supplies each page view that PageAdapter adds to its pager.
 */
package com.raltanor.light.notification.view;

import android.view.View;

public abstract interface PageProvider
{
	/**
	 * 返回当前索引的view
	 */
	public abstract View getViewPage(int position);
}
