/*
 * Empty marker event; FlashlightController runs its toggle logic, then refreshes the UI.
 */
package com.raltanor.light.notification.flashlight;

public final class RefreshEvent {
}
