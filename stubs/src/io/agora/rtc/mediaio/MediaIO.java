// Stand-in for Agora RTC's MediaIO constants (native engine).
package io.agora.rtc.mediaio;

public class MediaIO {
    public enum BufferType {
        BYTE_BUFFER, BYTE_ARRAY, TEXTURE;

        public int intValue() {
            return ordinal();
        }
    }

    public enum PixelFormat {
        I420, NV21, RGBA, TEXTURE_2D;

        public int intValue() {
            return ordinal();
        }
    }
}
