/*
 * Receives the events FlingScroller produces: start, pixel deltas, settle requests and finish.
 */
package com.raltanor.light.notification.view;

public abstract interface ScrollCallback
{
	/**
	 * 滚动结束 
	 */
	public abstract void onFinished();

	/**
	 * 整理
	 */
	public abstract void onJustify();

	/**
	 * 在控件上滚动
	 */
	public abstract void onScroll(int deltaOffset);

	public abstract void onStarted();
}
