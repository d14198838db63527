package com.qz.video.live.engine.frame;

/**
 * 推流器处理后的视频帧, 在持有纹理的 GL 线程回调
 */
public interface VideoFrameCallback {
    void onFrame(int streamType, int width, int height, int rotation, long timestamp, int idTexture);
}
