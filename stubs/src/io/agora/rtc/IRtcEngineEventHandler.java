// Stand-in for Agora RTC's IRtcEngineEventHandler (native engine): the events a channel reports.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onError(int err) {
    }

    public void onConnectionLost() {
    }

    public void onStreamPublished(String url, int error) {
    }

    public void onStreamUnpublished(String url) {
    }
}
