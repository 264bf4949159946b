/*
 * Empty marker event; FlashlightController turns the torch off and destroys itself.
 */
package com.raltanor.light.notification.flashlight;

public final class ExitEvent {
}
