/*
 * Plays the device's default ringtone for a solo call until stop is called.
 */
package com.qz.video.live.solo;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * 一对一来电铃声: play 响铃直到 stop。
 */
public class SoloCallPlayer {
    private Ringtone ringtone;

    /** Rings the phone's ringtone; a null context rings nothing. */
    public void play(Context context) {
        // Any ringtone still sounding is stopped first, so at most one rings at a time.
        stop();
        if (context == null) {
            return;
        }
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        // If getRingtone returns null, nothing plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }
}
