package com.raltanor.light.notification.flashlight;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;

import java.util.HashMap;

/**
 * 播放声音提示音
 */
public final class SoundPlayer {

    public static final SoundPlayer INSTANCE = new SoundPlayer();

    private static final int MAX_STREAMS = 12;

    private static final int BTN_CLICK = 1;
    private static final int BTN_MOVE = 2;
    private static final int BTN_ONTOP = 3;

    private SoundPool soundPool;

    HashMap soundIds = new HashMap();

    private SoundPlayer() {
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(MAX_STREAMS);
            AudioAttributes.Builder builder2 = new AudioAttributes.Builder();
            builder2.setLegacyStreamType(3);
            builder.setAudioAttributes(builder2.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(3, 3, 5);
        }

        ApplicationEx context = ApplicationEx.getInstance();
        this.soundIds.put(BTN_CLICK, this.soundPool.load(context, R.raw.btn_click, 1));
        this.soundIds.put(BTN_MOVE, this.soundPool.load(context, R.raw.btn_move, BTN_CLICK));
        this.soundIds.put(BTN_ONTOP, this.soundPool.load(context, R.raw.btn_top, BTN_CLICK));
    }

    public final void playClick() {
        if (VoiceSettings.supportVoice()) {
            Float volume = Float.valueOf(1.0F);
            this.soundPool.play(((Integer) this.soundIds.get(BTN_CLICK)).intValue(), volume.floatValue(), volume.floatValue(), 0, 0, volume.floatValue());
        }
    }

    public final void playMove() {
        if (VoiceSettings.supportVoice()) {
            Float volume = Float.valueOf(1.0F);
            this.soundPool.play(((Integer) this.soundIds.get(BTN_MOVE)).intValue(), volume.floatValue(), volume.floatValue(), 0, 0, volume.floatValue());
        }
    }

}
