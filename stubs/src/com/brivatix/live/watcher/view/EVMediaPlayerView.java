// Stand-in for the EV live SDK's player view (native player): no picture; it keeps the stream it was asked to play and whether it plays.
package com.brivatix.live.watcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EVMediaPlayerView extends FrameLayout {
    private String url;
    private boolean playing;
    private boolean audioOnly;
    private MediaPlayerStatusMonitor monitor;

    /** What the player tells its screen: the stream is prepared, buffering, completed or failed. */
    public interface MediaPlayerStatusMonitor {
        void onPlayerPrepared();

        void onPlayerBuffering();

        void onPlayerCompleted();

        void onPlayerError(String message);
    }

    public EVMediaPlayerView(Context context) {
        super(context);
    }

    public EVMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(String url) {
        this.url = url;
        playing = url != null && !url.isEmpty();
    }

    public void setMediaPlayerStatusMonitor(MediaPlayerStatusMonitor monitor) {
        this.monitor = monitor;
    }

    /** Plays the stream, its sound only when audioOnly; the stand-in is prepared at once, or fails without a stream. */
    public void play(String url, boolean audioOnly) {
        this.audioOnly = audioOnly;
        play(url);
        if (monitor == null) return;
        if (playing) monitor.onPlayerPrepared();
        else monitor.onPlayerError("no stream");
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null && !url.isEmpty();
    }

    public void release() {
        url = null;
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getUrl() {
        return url;
    }

    private boolean active = true;

    /** An inactive player does not start. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void startPlay() {
        if (active) resume();
    }

    public void pausePlay() {
        pause();
    }

    public void stopPlay() {
        playing = false;
    }
}
