/*
 * Empty marker event; with call LED flash enabled, the controller switches to blinking at speed 9.
 */
package com.raltanor.light.notification.flashlight;

public final class ScreenOffEvent {
}
