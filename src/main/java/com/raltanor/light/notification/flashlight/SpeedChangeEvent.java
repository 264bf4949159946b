/*
 * Carries the new speed; its sign picks blinking when positive, SOS when negative and steady light
 * when zero.
 */
package com.raltanor.light.notification.flashlight;

public final class SpeedChangeEvent {
    public int delta;

    public SpeedChangeEvent(int delta) {
        this.delta = delta;
    }
}
