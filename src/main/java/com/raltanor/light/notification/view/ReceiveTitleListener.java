/*
 * Callback that receives a title string through onReceiveTitle.
 */
package com.raltanor.light.notification.view;

public interface ReceiveTitleListener {
	public void onReceiveTitle(String title);
}
