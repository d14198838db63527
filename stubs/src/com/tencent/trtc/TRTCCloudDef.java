// Stand-in for Tencent TRTC's TRTCCloudDef (LiteAV, native engine): the room, frame and CDN settings the app hands over.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;

    public static class TRTCParams {
        public String userId;
        public String userSig;
        public int roomId;
    }

    public static class TRTCPublishCDNParam {
        public String url;
    }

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
