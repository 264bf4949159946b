/*
 * Empty marker event; FlashlightController switches off the torch, SOS and screen light without a
 * UI refresh.
 */
package com.raltanor.light.notification.flashlight;

public final class ResetEvent {
}
