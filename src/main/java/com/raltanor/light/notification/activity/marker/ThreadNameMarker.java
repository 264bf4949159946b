/*
 * Holds no state or behavior; TaskExecutor uses its class name as the worker thread's name.
 */
package com.raltanor.light.notification.activity.marker;

public final class ThreadNameMarker {

	public ThreadNameMarker() {
		
	}
}
