/*
 * Callback that receives a toggle's new state as an integer.
 */
package com.raltanor.light.notification.view;

public abstract interface ToggleStateListener {
	public abstract void onToggleStateChanger(int state);
}
