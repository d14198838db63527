/*
 * Wraps the Tencent camera pusher in a process-wide singleton. init creates it and installs a
 * texture hook, and setPreviewView starts the camera on a TXCloudVideoView. Each camera texture is
 * handed, on the GL thread, to whichever of the frame callback and the Agora frame consumer are
 * set. The hook returns the texture unchanged, so the preview shows the camera picture as it is.
 * release stops the preview and clears both sinks, so init must run again before the next preview.
 */
package com.qz.video.live.rtmp;

import android.view.View;

import com.lorvedor.sdk.network.EVBaseNetworkClient;
import com.qz.video.live.engine.frame.VideoFrameCallback;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;

/**
 * 主播端摄像头采集: 预览画在 TXCloudVideoView 上, 每帧纹理交给连线引擎
 * (TRTC 走 VideoFrameCallback, 声网走 IVideoFrameConsumer)。
 */
public class LivePusher {
    /**
     * A 4x4 identity matrix, so Agora uses the texture coordinates without any transform.
     */
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    private static LivePusher instance;
    private TXLivePusher pusher;
    /**
     * Volatile because these are set from outside and read on the GL thread inside the hook.
     */
    private volatile VideoFrameCallback frameCallback;
    private volatile IVideoFrameConsumer frameConsumer;

    public static synchronized LivePusher getInstance() {
        if (instance == null) {
            instance = new LivePusher();
        }
        return instance;
    }

    /** Creates the camera pusher once; later calls keep it. */
    public void init() {
        if (pusher != null) {
            return;
        }
        pusher = new TXLivePusher(EVBaseNetworkClient.getContext());
        pusher.setVideoProcessListener(new TXLivePusher.VideoCustomProcessListener() {
            @Override
            public int onTextureCustomProcess(int textureId, int width, int height) {
                // One wall-clock timestamp in milliseconds is shared by both sinks for the same
                // frame.
                long timestamp = System.currentTimeMillis();
                // Read once into a local, so a setFrameCallback(null) from another thread cannot
                // clear it between the check and the call.
                VideoFrameCallback callback = frameCallback;
                if (callback != null) {
                    // Stream type 0 and rotation 0 are sent with every frame.
                    callback.onFrame(0, width, height, 0, timestamp, textureId);
                }
                IVideoFrameConsumer consumer = frameConsumer;
                if (consumer != null) {
                    consumer.consumeTextureFrame(textureId, MediaIO.PixelFormat.TEXTURE_2D.intValue(), width, height, 0, timestamp, IDENTITY);
                }
                // Returning the input texture leaves the picture the preview draws untouched.
                return textureId;
            }

            @Override
            public void onDetectFacePoints(float[] points) {
            }

            @Override
            public void onTextureDestoryed() {
            }
        });
    }

    /** The camera renders into a TXCloudVideoView, not into a GL view of the app's own. */
    public boolean isGlRender() {
        return false;
    }

    public void setPreviewView(View view) {
        // A call before init, or with a view of another kind, does nothing.
        if (pusher != null && view instanceof TXCloudVideoView) {
            pusher.startCameraPreview((TXCloudVideoView) view);
        }
    }

    /** Only a GL preview needs its laid-out size; the TX view sizes its picture itself. */
    public void setPreviewSize(int width, int height) {
    }

    public void setFrameCallback(VideoFrameCallback callback) {
        frameCallback = callback;
    }

    public void setFrameConsumer(IVideoFrameConsumer consumer) {
        frameConsumer = consumer;
    }

    public void switchCamera() {
        if (pusher != null) {
            pusher.switchCamera();
        }
    }

    public void onPause() {
        if (pusher != null) {
            pusher.pausePusher();
        }
    }

    public void onResume() {
        if (pusher != null) {
            pusher.resumePusher();
        }
    }

    /** Stops the camera; the next init creates a new pusher. */
    public void release() {
        if (pusher != null) {
            pusher.stopCameraPreview(true);
            pusher.setVideoProcessListener(null);
            // The pusher is dropped, so the next init builds a new one and installs a new hook.
            pusher = null;
        }
        frameCallback = null;
        frameConsumer = null;
    }
}
