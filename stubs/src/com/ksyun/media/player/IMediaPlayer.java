// Stand-in for the Kingsoft (KSY) player's IMediaPlayer (native player).
package com.ksyun.media.player;

public interface IMediaPlayer {
    void start();

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
