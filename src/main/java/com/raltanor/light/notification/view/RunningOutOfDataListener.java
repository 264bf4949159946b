/*
 * Callback with one no-argument method, onRunningOutOfData, for callers to invoke.
 */
package com.raltanor.light.notification.view;

public interface RunningOutOfDataListener {
	public void onRunningOutOfData();
}
