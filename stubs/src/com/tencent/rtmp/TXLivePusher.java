// Stand-in for Tencent LiteAV's TXLivePusher (native camera and encoder): there is no camera on this machine, so no frame is ever delivered.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    /** Called on the GL thread with each camera texture; returns the texture to show and send. */
    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestoryed();
    }

    private VideoCustomProcessListener processListener;
    private TXCloudVideoView previewView;

    public TXLivePusher(Context context) {
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        processListener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        if (previewView != null && processListener != null) {
            processListener.onTextureDestoryed();
        }
        previewView = null;
    }

    public void switchCamera() {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }
}
