/*
 * Plays short UI sounds from one SoundPool. The constructor builds the pool and loads three raw
 * clips, mapping each button constant to its pool sample id. The play methods look that id up and
 * play it only when voice prompts are enabled.
 */
package com.raltanor.light.notification.flashlight;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;

import java.util.HashMap;

/**
 * 播放声音提示音
 */
public final class SoundPlayer {

    /**
     * Created eagerly, so the application instance must exist when this class is first loaded.
     */
    public static final SoundPlayer INSTANCE = new SoundPlayer();

    private static final int MAX_STREAMS = 12;

    private static final int BTN_CLICK = 1;
    private static final int BTN_MOVE = 2;
    private static final int BTN_ONTOP = 3;

    private SoundPool soundPool;

    /**
     * Keys are the boxed button constants and values are the SoundPool sample ids returned by
     * load.
     */
    HashMap soundIds = new HashMap();

    private SoundPlayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(MAX_STREAMS);
            AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attributesBuilder.build());
            soundPool = builder.build();
        } else {
            // Before Lollipop, the pool allows 3 simultaneous streams instead of MAX_STREAMS.
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);
        }

        ApplicationEx context = ApplicationEx.getInstance();
        this.soundIds.put(BTN_CLICK, this.soundPool.load(context, R.raw.btn_click, 1));
        this.soundIds.put(BTN_MOVE, this.soundPool.load(context, R.raw.btn_move, 1));
        this.soundIds.put(BTN_ONTOP, this.soundPool.load(context, R.raw.btn_top, 1));
    }

    public final void playClick() {
        if (VoiceSettings.supportVoice()) {
            float volume = 1.0F;
            // Plays at full volume on both channels, with priority 0 and no loop; the same 1.0
            // value also serves as the normal playback rate.
            this.soundPool.play((Integer) this.soundIds.get(BTN_CLICK), volume, volume, 0, 0, volume);
        }
    }

    public final void playMove() {
        if (VoiceSettings.supportVoice()) {
            float volume = 1.0F;
            this.soundPool.play((Integer) this.soundIds.get(BTN_MOVE), volume, volume, 0, 0, volume);
        }
    }

}
