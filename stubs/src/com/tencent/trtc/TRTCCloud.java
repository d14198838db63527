// Stand-in for Tencent TRTC's TRTCCloud (LiteAV, native engine): answers what the app asks on the main thread, as TRTC does; no remote user ever enters.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private boolean inRoom;
    private boolean publishing;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.main.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** A room without a signature or id is refused with a negative result. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        // Success depends only on a non-empty signature and a nonzero room id; nothing reaches a
        // server.
        boolean ok = params != null && !TextUtils.isEmpty(params.userSig) && params.roomId != 0;
        main.post(() -> {
            inRoom = ok;
            if (listener == null) return;
            if (ok) {
                listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            } else {
                listener.onError(-3316, "enter room failed", null);
                listener.onEnterRoom(-3316);
            }
        });
    }

    public void exitRoom() {
        main.post(() -> {
            boolean was = inRoom;
            inRoom = false;
            publishing = false;
            if (was && listener != null) listener.onExitRoom(0);
        });
    }

    public void switchRole(int role) {
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    public void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame frame) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void setRemoteVideoStreamType(String userId, int streamType) {
    }

    /**
     * Succeeds for any non-empty url once in the room; no stream is pushed.
     */
    public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
        main.post(() -> {
            boolean ok = inRoom && param != null && !TextUtils.isEmpty(param.url);
            publishing = ok;
            if (listener != null) listener.onStartPublishCDNStream(ok ? 0 : -1, ok ? "" : "not in room");
        });
    }

    public void stopPublishCDNStream() {
        main.post(() -> {
            boolean was = publishing;
            publishing = false;
            if (was && listener != null) listener.onStopPublishCDNStream(0, "");
        });
    }
}
