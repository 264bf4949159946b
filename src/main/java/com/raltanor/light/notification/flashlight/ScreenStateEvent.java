/*
 * Empty marker event, handled on the main thread; it switches every light off and refreshes.
 */
package com.raltanor.light.notification.flashlight;

public final class ScreenStateEvent {
}
