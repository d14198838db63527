// Stand-in for Tencent TRTC's TRTCCloudDef (LiteAV, native engine): the custom video frame the app pushes.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static class TRTCTexture {
        public int textureId;
        public android.opengl.EGLContext eglContext14;
    }

    public static class TRTCVideoFrame {
        public int pixelFormat;
        public int bufferType;
        public TRTCTexture texture;
        public int width;
        public int height;
        public int rotation;
    }
}
