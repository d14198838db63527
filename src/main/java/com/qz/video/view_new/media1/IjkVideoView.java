package com.qz.video.view_new.media1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A clip's player view: plays the path it was given from start until paused or released.
 */
public class IjkVideoView extends FrameLayout {
    private String path;
    private boolean playing;
    private IMediaPlayer.OnCompletionListener completionListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void start() {
        playing = path != null;
    }

    public void pause() {
        playing = false;
    }

    /** Drops the player; start plays again only once a path is set. */
    public void release() {
        playing = false;
        path = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }
}
