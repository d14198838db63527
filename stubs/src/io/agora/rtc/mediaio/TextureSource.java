// Stand-in for Agora RTC's TextureSource (native engine): a custom video source driven by the engine's calls.
package io.agora.rtc.mediaio;

import io.agora.rtc.gl.EglBase;

import java.lang.ref.WeakReference;

public abstract class TextureSource implements IVideoSource {
    protected WeakReference<IVideoFrameConsumer> mConsumer = new WeakReference<>(null);
    protected int mPixelFormat = MediaIO.PixelFormat.TEXTURE_2D.intValue();
    protected final EglBase.Context mEglContext;
    protected final int mWidth;
    protected final int mHeight;

    /**
     * Only stores its arguments; Agora's TextureSource also sets up a SurfaceTexture that shares
     * this context, for subclasses to draw into.
     */
    public TextureSource(EglBase.Context sharedContext, int width, int height) {
        mEglContext = sharedContext;
        mWidth = width;
        mHeight = height;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        mConsumer = new WeakReference<>(consumer);
        return onCapturerOpened();
    }

    @Override
    public boolean onStart() {
        return onCapturerStarted();
    }

    @Override
    public void onStop() {
        onCapturerStopped();
    }

    @Override
    public void onDispose() {
        mConsumer = new WeakReference<>(null);
        onCapturerClosed();
    }

    @Override
    public int getBufferType() {
        return MediaIO.BufferType.TEXTURE.intValue();
    }

    protected abstract boolean onCapturerOpened();

    protected abstract boolean onCapturerStarted();

    protected abstract void onCapturerStopped();

    protected abstract void onCapturerClosed();
}
