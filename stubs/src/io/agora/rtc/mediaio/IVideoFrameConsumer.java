// Stand-in for Agora RTC's IVideoFrameConsumer (native engine): where a custom source hands its frames.
package io.agora.rtc.mediaio;

public interface IVideoFrameConsumer {
    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestampMs, float[] matrix);
}
