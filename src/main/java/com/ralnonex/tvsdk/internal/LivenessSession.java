package com.ralnonex.tvsdk.internal;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the capture screens' sounds (raw resources) while sound is on, one at a time: play cuts
 * off the sound playing, handleStep waits for it to end.
 */
class LivenessSession {

    private final Context context;
    private final boolean soundEnabled;
    private MediaPlayer player;

    LivenessSession(Context context, boolean soundEnabled) {
        this.context = context;
        this.soundEnabled = soundEnabled;
    }

    void play(int rawResId) {
        if (!soundEnabled) {
            return;
        }
        release();
        // create gives null for a sound the device cannot play.
        player = MediaPlayer.create(context, rawResId);
        if (player != null) {
            player.start();
        }
    }

    /**
     * Says a step's spoken label after the sound now playing.
     */
    void handleStep(int labelRes) {
        if (player != null && player.isPlaying()) {
            player.setOnCompletionListener(mp -> play(labelRes));
        } else {
            play(labelRes);
        }
    }

    void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
