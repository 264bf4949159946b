/*
 * Receives the on/off state of the torch and SOS at each refreshUi.
 */
package com.raltanor.light.notification.flashlight;

public interface LightListener {
    void updateLight(boolean lightOn);
    void updateSOS(boolean isSosOn);
}
