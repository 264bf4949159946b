/*
 * Callback that ApplicationEx runs once for each registered listener in onTerminate.
 */
package com.raltanor.light.notification;

public interface AppCloseListener {
	public void onAppClose();
}
