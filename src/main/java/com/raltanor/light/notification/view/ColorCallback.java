/*
 * Callback interface that hands a single int color value to its implementer.
 */
package com.raltanor.light.notification.view;

public interface ColorCallback {
	void colorCallback(int color);
}
