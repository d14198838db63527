// Stand-in for the Kingsoft (KSY) player view (native player): no picture, but it plays on a clock and
// reports completion at the end of a local file whose length is known.
package com.ksyun.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

public class KSYTextureView extends FrameLayout implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable complete = this::complete;
    private OnCompletionListener completionListener;
    private long durationMs;
    private long remainingMs;
    private long startedAt;
    private boolean prepared;
    private boolean playing;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoScalingMode(int mode) {
    }

    /**
     * Only an existing local file is accepted; a network url throws IOException here, though the
     * real player streams urls.
     */
    public void setDataSource(String path) throws IOException {
        if (path == null || !new File(path).isFile()) throw new IOException("no such file: " + path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            durationMs = 0;
        } finally {
            retriever.release();
        }
    }

    /**
     * Prepares at once instead of in the background; a duration of 0 means start never reports
     * completion.
     */
    public void prepareAsync() {
        prepared = true;
        remainingMs = durationMs;
    }

    @Override
    public void start() {
        if (!prepared || playing) return;
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        if (durationMs > 0) handler.postDelayed(complete, remainingMs);
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        remainingMs -= SystemClock.elapsedRealtime() - startedAt;
        handler.removeCallbacks(complete);
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void reset() {
        stop();
    }

    public void release() {
        stop();
        completionListener = null;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    private void complete() {
        playing = false;
        remainingMs = durationMs;
        if (completionListener != null) completionListener.onCompletion(this);
    }
}
