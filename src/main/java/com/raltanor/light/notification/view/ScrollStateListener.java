/*
 * Callback that receives a scroll state as an int through onScrollStateChanged.
 */
package com.raltanor.light.notification.view;

public interface ScrollStateListener {
	public void onScrollStateChanged(int scrollState);
}
