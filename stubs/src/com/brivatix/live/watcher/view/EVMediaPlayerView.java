// Stand-in for the EV live SDK's player view (native player): no picture; it keeps the stream it was asked to play and whether it plays.
package com.brivatix.live.watcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EVMediaPlayerView extends FrameLayout {
    private String url;
    private boolean playing;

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
