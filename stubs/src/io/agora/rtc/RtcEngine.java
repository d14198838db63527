// Stand-in for Agora RTC's RtcEngine (native engine): answers what the app asks on its own thread, as Agora does; no remote user ever joins.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    private static RtcEngine instance;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final IRtcEngineEventHandler handler;
    private final Set<String> publishing = new HashSet<>();
    private IVideoSource videoSource;
    private boolean joined;

    /** The engine only takes frames while it is in a channel. */
    private final IVideoFrameConsumer consumer = (textureId, format, width, height, rotation, timestampMs, matrix) -> {
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.worker.shutdown();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Returns 0 and keeps nothing, like setClientRole below; Agora applies the profile or role to
     * the engine.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    /** uid 0 lets the engine pick one; a channel name is required (-2 otherwise). */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return -2;
        }
        long start = SystemClock.elapsedRealtime();
        worker.execute(() -> {
            // An empty token always fails the join through onError here, unlike Agora, which
            // accepts a null token for projects without token authentication.
            if (TextUtils.isEmpty(token)) {
                handler.onError(110);
                return;
            }
            joined = true;
            int uid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
            if (videoSource != null && videoSource.onInitialize(consumer)) {
                videoSource.onStart();
            }
            handler.onJoinChannelSuccess(channelName, uid, (int) (SystemClock.elapsedRealtime() - start));
        });
        return 0;
    }

    public int leaveChannel() {
        worker.execute(() -> {
            if (joined && videoSource != null) {
                videoSource.onStop();
                videoSource.onDispose();
            }
            joined = false;
            publishing.clear();
        });
        return 0;
    }

    public boolean setVideoSource(IVideoSource source) {
        videoSource = source;
        return true;
    }

    /**
     * Returns 0 but binds nothing; Agora renders that uid's video into canvas.view.
     */
    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return 0;
    }

    /** Publishing needs the channel (error 8 otherwise, as the engine reports a wrong state). */
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        worker.execute(() -> {
            if (joined) {
                publishing.add(url);
            }
            handler.onStreamPublished(url, joined ? 0 : 8);
        });
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        worker.execute(() -> {
            if (publishing.remove(url)) {
                handler.onStreamUnpublished(url);
            }
        });
        return 0;
    }
}
