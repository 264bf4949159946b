/*
 * Empty marker event; FlashlightController's handler saves the speed and turns the lights off.
 */
package com.raltanor.light.notification.flashlight;

public final class CallStateEvent {
}
