/*
 * Reads the voice-prompt switch, which is on by default.
 */
package com.raltanor.light.notification.flashlight;

/**
 * 声音提示配置
 */
public final class VoiceSettings {

    public static boolean supportVoice() {
        return Prefs.getBoolean("is_voice_on", true);
    }
}
