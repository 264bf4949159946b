/*
 * Checked exception that carries the AdLoader whose load failed, plus a message.
 */
package com.raltanor.light.notification.ad;

public class AdLoadException extends Exception {

	final AdLoader loader;

	public AdLoadException(AdLoader loader, String message) {
		super(message);
		this.loader = loader;
	}

}
