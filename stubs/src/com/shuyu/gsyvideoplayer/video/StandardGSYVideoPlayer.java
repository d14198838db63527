// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (native player): no picture, but its clock and events
// follow what the app asks: start-prepared, prepared, progress each second, auto-complete at the end of a
// local file whose length is known, complete on release, an error for an empty url.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int TICK_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private VideoAllCallBack callBack;
    private GSYVideoProgressListener progressListener;
    private View thumbView;
    private String url;
    private boolean active;
    private boolean playing;
    private long positionMs;
    private long durationMs;
    private long resumedAt;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the url is kept; the cache flag and title are ignored, and the result is always true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return true;
    }

    /** Shown until playback is prepared. */
    public void setThumbImageView(View view) {
        if (thumbView != null) removeView(thumbView);
        thumbView = view;
        if (view != null) addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Events are posted to the main looper, so onPrepared or onPlayError arrive after this
     * returns; nothing is fetched, and a url that is not a local file gets no duration, so it
     * plays until release without auto-complete.
     */
    public void startPlayLogic() {
        GSYVideoManager.setCurrent(this);
        stop();
        if (callBack != null) callBack.onStartPrepared(url);
        if (TextUtils.isEmpty(url)) {
            handler.post(() -> {
                if (callBack != null) callBack.onPlayError(url);
            });
            return;
        }
        active = true;
        positionMs = 0;
        durationMs = readDuration(url);
        handler.post(() -> {
            if (!active) return;
            if (thumbView != null) thumbView.setVisibility(GONE);
            if (callBack != null) callBack.onPrepared(url);
            onVideoResume(false);
        });
    }

    public void onVideoPause() {
        if (!playing) return;
        positionMs += SystemClock.elapsedRealtime() - resumedAt;
        playing = false;
        handler.removeCallbacks(tick);
    }

    /**
     * The seek flag is ignored; play resumes from the kept position.
     */
    public void onVideoResume(boolean seek) {
        if (!active || playing) return;
        playing = true;
        resumedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, TICK_MS);
    }

    public void release() {
        boolean wasActive = active;
        stop();
        GSYVideoManager.clearCurrent(this);
        if (wasActive && callBack != null) callBack.onComplete(url);
    }

    private void stop() {
        onVideoPause();
        active = false;
        handler.removeCallbacksAndMessages(null);
    }

    private long currentPosition() {
        return positionMs + (playing ? SystemClock.elapsedRealtime() - resumedAt : 0);
    }

    private void tick() {
        long pos = currentPosition();
        if (durationMs > 0 && pos >= durationMs) {
            stop();
            positionMs = durationMs;
            if (callBack != null) callBack.onAutoComplete(url);
            return;
        }
        if (progressListener != null) {
            // Buffered progress is always 0 here.
            int percent = durationMs > 0 ? (int) (pos * 100 / durationMs) : 0;
            progressListener.onProgress(percent, 0, (int) pos, (int) durationMs);
        }
        handler.postDelayed(tick, TICK_MS);
    }

    /** Length of a local file, or 0 when it can't be known without the network. */
    private static long readDuration(String url) {
        if (!url.startsWith("/") && !url.startsWith("file:")) return 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url.startsWith("file:") ? url.substring(5) : url);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
