/*
 * Puts one of two RTC engines behind a single API for joining a solo call, setting the role and
 * capture, relaying to a CDN and showing remote video; the engine is chosen at construction. Each
 * engine's listener turns its events into unsigned long uids and elapsed milliseconds, then passes
 * them through the private helpers to every registered LiveEngineCallback. joinRtc and
 * startPushing write channel, uid, joinStart, pushStart and pushUrl, and the matching events read
 * them back later. On TRTC, setSoloChannel and setChannelProfile must come before joinRtc. release
 * clears the callbacks before it leaves, so no event from the exit reaches them.
 */
package com.qz.video.live.engine;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.lorvedor.sdk.network.session.UserSession;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import lib.core.base.prefs.AppPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一对一连线的 RTC 引擎: 腾讯 TRTC 或声网, 每次连线一个。引擎事件转给已注册的 LiveEngineCallback。
 */
public class LiveEngine {
    /**
     * Keeps the low 32 bits, so an int uid is read as unsigned: -1 becomes 4294967295.
     */
    private static final long UID_MASK = 0xffffffffL;
    private final boolean tencent;
    /**
     * A copy-on-write list lets engine threads loop over the callbacks while other threads add or
     * remove them.
     */
    private final List<LiveEngineCallback> callbacks = new CopyOnWriteArrayList<>();
    private TRTCCloud trtcCloud;
    private RtcEngine rtcEngine;
    /**
     * TRTC reads this only in enterRoom, as the app scene; Agora receives it at once.
     */
    private int channelProfile;
    private long soloChannel;
    private String channel;
    private long uid;
    /**
     * Set by joinRtc; elapsed() measures user events from it.
     */
    private long joinStart;
    private long pushStart;
    private String pushUrl;
    private boolean customCapture;
    /**
     * Volatile because joined and fatalError write it on engine threads, while isChannelActive may
     * read it from any thread.
     */
    private volatile boolean channelActive;

    /**
     * The listener fields are initialised before this body runs, even though they are declared
     * further down. Only one of trtcCloud and rtcEngine is ever set, so setupRemoteView is for
     * TRTC only and setupRemoteSurfaceView is for Agora only.
     */
    public LiveEngine(Context context, boolean tencent) {
        this.tencent = tencent;
        if (tencent) {
            trtcCloud = TRTCCloud.sharedInstance(context);
            trtcCloud.setListener(trtcListener);
        } else {
            // The Agora app id is read from the preference key agoraAppID.
            rtcEngine = RtcEngine.create(context, AppPreferences.getInstance(context).getString("agoraAppID"), agoraHandler);
        }
    }

    public boolean isTencentEngine() {
        return tencent;
    }

    public void addEventCallback(LiveEngineCallback callback) {
        // A callback that is already registered is skipped, so each callback gets each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeEventCallback(LiveEngineCallback callback) {
        callbacks.remove(callback);
    }

    /** 0: a call between two users (TRTC's video-call scene, Agora's communication profile). */
    public void setChannelProfile(int profile) {
        channelProfile = profile;
        // TRTC has no separate profile call; the value waits for enterRoom.
        if (!tencent) {
            rtcEngine.setChannelProfile(profile);
        }
    }

    /** TRTC room of the solo. */
    public void setSoloChannel(long roomId) {
        soloChannel = roomId;
    }

    /**
     * Joins with a TRTC signature (the room is the solo channel, the user the signed-in one) or an
     * Agora token on channelName.
     */
    public void joinRtc(String credential, String channelName, long localUid) {
        // Stamped before either engine is asked to join, so elapsed times count from the request.
        joinStart = SystemClock.elapsedRealtime();
        if (tencent) {
            // For TRTC the channel name is the room id as text, for example 12345 gives "12345";
            // onEnterRoom reports it.
            channel = String.valueOf(soloChannel);
            // The uid comes from the signed-in name through toUid, so the name "1001" gives the
            // uid 1001.
            uid = toUid(UserSession.INSTANCE.getUserName());
            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
            params.userId = UserSession.INSTANCE.getUserName();
            params.userSig = credential;
            // TRTC room ids are ints, so soloChannel must fit in an int for this cast to keep its
            // value.
            params.roomId = (int) soloChannel;
            trtcCloud.enterRoom(params, channelProfile);
        } else {
            channel = channelName;
            // A non-zero return means the join was refused at once, and every callback hears
            // onFatalError. A successful join is reported later through onJoinChannelSuccess.
            // localUid must fit in an int.
            if (rtcEngine.joinChannel(credential, channelName, "", (int) localUid) != 0) {
                for (LiveEngineCallback callback : callbacks) {
                    callback.onFatalError();
                }
            }
        }
    }

    public long getUid() {
        return uid;
    }

    public void setLocalUid(long uid) {
        // On TRTC, joinRtc overwrites this value. On Agora this is the only place that sets the
        // uid getUid returns.
        this.uid = uid;
    }

    public boolean isChannelActive() {
        return channelActive;
    }

    public void setRole(boolean anchor) {
        if (tencent) {
            trtcCloud.switchRole(anchor ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience);
        } else {
            // Agora's client roles: 1 is broadcaster, 2 is audience.
            rtcEngine.setClientRole(anchor ? 1 : 2);
        }
    }

    /** TRTC: a frame of the app's own capture. */
    public void pushVideoFrame(TRTCCloudDef.TRTCVideoFrame frame) {
        if (!tencent) {
            return;
        }
        // Custom capture is switched on with the first frame; later frames are only sent.
        if (!customCapture) {
            customCapture = true;
            trtcCloud.enableCustomVideoCapture(true);
        }
        trtcCloud.sendCustomVideoData(frame);
    }

    /** Agora: the app's own capture. */
    public void setVideoSource(IVideoSource source) {
        if (!tencent) {
            rtcEngine.setVideoSource(source);
        }
    }

    public void setLiveTranscoding(LiveTranscoding transcoding) {
        if (!tencent) {
            rtcEngine.setLiveTranscoding(transcoding);
        }
    }

    /** Relays the call to a CDN address; an empty address is skipped. */
    public void startPushing(String url) {
        // An empty or null url returns before pushUrl and pushStart are touched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Kept because TRTC's start event carries no url; pushStart gives the millis for
        // onStreamPushed.
        pushUrl = url;
        pushStart = SystemClock.elapsedRealtime();
        if (tencent) {
            TRTCCloudDef.TRTCPublishCDNParam param = new TRTCCloudDef.TRTCPublishCDNParam();
            param.url = url;
            trtcCloud.startPublishCDNStream(param);
        } else {
            // true turns on transcoding, so the layout given to setLiveTranscoding applies.
            rtcEngine.addPublishStreamUrl(url, true);
        }
    }

    public void stopPushing(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (tencent) {
            // TRTC stops its one relay whatever the url; the url only decides whether the call is
            // made at all.
            trtcCloud.stopPublishCDNStream();
        } else {
            rtcEngine.removePublishStreamUrl(url);
        }
    }

    /** 0: the big stream, 1: the small one. */
    public void setRemoteStream(int remoteUid, int streamType) {
        if (tencent) {
            // TRTC names users with strings. Masking turns a uid taken from a numeric name back
            // into that name: "3000000000" becomes the uid 3000000000, the int -1294967296, then
            // "3000000000" again.
            trtcCloud.setRemoteVideoStreamType(String.valueOf(remoteUid & UID_MASK), streamType);
        } else {
            rtcEngine.setRemoteVideoStreamType(remoteUid, streamType);
        }
    }

    public void setupRemoteView(TXCloudVideoView view, int remoteUid) {
        trtcCloud.startRemoteView(String.valueOf(remoteUid & UID_MASK), view);
    }

    public SurfaceView createSurfaceView(Context context) {
        // Agora's static helper creates a view that setupRemoteSurfaceView then binds to a remote
        // uid.
        return RtcEngine.CreateRendererView(context);
    }

    public void setupRemoteSurfaceView(SurfaceView view, int renderMode, int remoteUid) {
        rtcEngine.setupRemoteVideo(new VideoCanvas(view, renderMode, remoteUid));
    }

    /** Leaves the channel and frees the engine; nothing is reported afterwards. */
    public void release() {
        // The callbacks are cleared first, so leaving and destroying the engine report nothing.
        callbacks.clear();
        channelActive = false;
        if (tencent) {
            trtcCloud.exitRoom();
            // The listener is detached before the shared instance is destroyed.
            trtcCloud.setListener(null);
            TRTCCloud.destroySharedInstance();
        } else {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
        }
    }

    private int elapsed() {
        // Milliseconds since the last joinRtc, truncated to an int.
        return (int) (SystemClock.elapsedRealtime() - joinStart);
    }

    /** TRTC users are names; numeric names are their ids. */
    private static long toUid(String userId) {
        // Null or empty gives 0; a numeric string gives its value, for example "1001" gives 1001.
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }
        try {
            return Long.parseLong(userId);
        } catch (NumberFormatException e) {
            // Any other name gives its String hash read as unsigned; a hash of -1 gives
            // 4294967295.
            return userId.hashCode() & UID_MASK;
        }
    }

    private void joined(String channelName, long localUid, int elapsed) {
        // Set before the callbacks run, so they see the channel as active.
        channelActive = true;
        for (LiveEngineCallback callback : callbacks) {
            callback.onJoinChannelSuccess(channelName, localUid, elapsed);
        }
    }

    private void userJoined(long remoteUid) {
        for (LiveEngineCallback callback : callbacks) {
            callback.onUserJoined(remoteUid, elapsed());
        }
    }

    private void userLeft(long remoteUid) {
        for (LiveEngineCallback callback : callbacks) {
            callback.onUserLeft(remoteUid, elapsed());
        }
    }

    private void firstFrame(long remoteUid) {
        for (LiveEngineCallback callback : callbacks) {
            // Cast back to int: uids above Integer.MAX_VALUE wrap to the same negative int the
            // engines use.
            callback.onFirstRemoteFrame((int) remoteUid, elapsed());
        }
    }

    private void videoStateChanged() {
        for (LiveEngineCallback callback : callbacks) {
            callback.onRemoteVideoStateChanged();
        }
    }

    private void fatalError() {
        // Cleared before notifying, so callbacks see the channel as inactive.
        channelActive = false;
        for (LiveEngineCallback callback : callbacks) {
            callback.onFatalError();
        }
    }

    private void connectionLost() {
        for (LiveEngineCallback callback : callbacks) {
            callback.onNetworkError();
        }
    }

    private void streamPushed(String url, int error) {
        for (LiveEngineCallback callback : callbacks) {
            // Milliseconds since the last startPushing.
            callback.onStreamPushed(url, error, (int) (SystemClock.elapsedRealtime() - pushStart));
        }
    }

    private void streamStopped() {
        for (LiveEngineCallback callback : callbacks) {
            callback.onStreamStopped();
        }
    }

    private final TRTCCloudListener trtcListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            // A positive result is the milliseconds the entry took, and it becomes elapsed; any
            // other value is treated as failure. channel and uid are the values joinRtc stored.
            if (result > 0) {
                joined(channel, uid, (int) result);
            } else {
                fatalError();
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            userJoined(toUid(userId));
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            userLeft(toUid(userId));
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // Both the user and the available flag are dropped; callbacks learn only that
            // something changed.
            videoStateChanged();
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            // An empty user id is the local preview.
            if (!TextUtils.isEmpty(userId)) {
                firstFrame(toUid(userId));
            }
        }

        @Override
        public void onConnectionLost() {
            connectionLost();
        }

        @Override
        public void onStartPublishCDNStream(int err, String errMsg) {
            // TRTC's event carries no url, so the one saved by startPushing is reported.
            streamPushed(pushUrl, err);
        }

        @Override
        public void onStopPublishCDNStream(int err, String errMsg) {
            streamStopped();
        }
    };

    private final IRtcEngineEventHandler agoraHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channelName, int localUid, int elapsed) {
            // Agora's int uid is masked to unsigned, so -1 becomes 4294967295.
            joined(channelName, localUid & UID_MASK, elapsed);
        }

        @Override
        public void onUserJoined(int remoteUid, int elapsed) {
            userJoined(remoteUid & UID_MASK);
        }

        @Override
        public void onUserOffline(int remoteUid, int reason) {
            userLeft(remoteUid & UID_MASK);
        }

        @Override
        public void onFirstRemoteVideoFrame(int remoteUid, int width, int height, int elapsed) {
            firstFrame(remoteUid & UID_MASK);
        }

        @Override
        public void onRemoteVideoStateChanged(int remoteUid, int state, int reason, int elapsed) {
            videoStateChanged();
        }

        @Override
        public void onError(int err) {
            // Every Agora error code goes to fatalError and clears channelActive.
            fatalError();
        }

        @Override
        public void onConnectionLost() {
            connectionLost();
        }

        @Override
        public void onStreamPublished(String url, int error) {
            streamPushed(url, error);
        }

        @Override
        public void onStreamUnpublished(String url) {
            // The url is not passed on; callbacks are only told that the relay stopped.
            streamStopped();
        }
    };
}
