/*
 * Empty marker event; FlashlightController turns SOS on or off when it arrives.
 */
package com.raltanor.light.notification.flashlight;

public final class SosToggleEvent {
}
