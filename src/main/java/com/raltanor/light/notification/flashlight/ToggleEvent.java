/*
 * Empty marker event; FlashlightController turns the light off if lit, otherwise on according to
 * speed.
 */
package com.raltanor.light.notification.flashlight;

public final class ToggleEvent {
}
