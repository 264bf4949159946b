/*
 * Callbacks from a RulerWheel: value changes with old and new values, plus scroll start and end.
 */
package com.raltanor.light.notification.view;

public interface RulerWheelListener<T> {
	/**
	 * 滚动状态的改变通知
	 */
	void onChanged(RulerWheel rulerWheel, T oldValue, T newValue);

	/**
	 * 滚动开始的通知
	 */
	void onScrollingStarted(RulerWheel rulerWheel);

	/**
	 * 滚动结束的通知
	 */
	void onScrollingFinished(RulerWheel rulerWheel);
}
