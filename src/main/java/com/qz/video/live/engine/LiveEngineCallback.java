package com.qz.video.live.engine;

/**
 * 连线引擎事件, 在引擎线程回调
 */
public interface LiveEngineCallback {
    void onJoinChannelSuccess(String channel, long uid, int elapsed);

    void onUserJoined(long uid, int elapsed);

    void onUserLeft(long uid, int elapsed);

    void onFirstRemoteFrame(int uid, int elapsed);

    void onRemoteVideoStateChanged();

    /** The engine cannot go on (join refused, engine error). */
    void onFatalError();

    /** The connection to the engine's servers was lost. */
    void onNetworkError();

    void onStreamPushed(String url, int error, int millis);

    void onStreamStopped();
}
