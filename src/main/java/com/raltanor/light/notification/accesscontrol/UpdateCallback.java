package com.raltanor.light.notification.accesscontrol;

/**
 * Result of a server settings request; jsonData holds the settings when failed is false.
 */
public interface UpdateCallback {

	void onDataUpdated(boolean failed, String jsonData);
}
