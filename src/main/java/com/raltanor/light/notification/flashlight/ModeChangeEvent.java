/*
 * Empty marker event; FlashlightController toggles the screen light when it arrives.
 */
package com.raltanor.light.notification.flashlight;

public final class ModeChangeEvent {
}
