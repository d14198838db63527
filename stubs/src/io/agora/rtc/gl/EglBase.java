// Stand-in for Agora RTC's EglBase (native engine): the shared-context type a video source takes.
package io.agora.rtc.gl;

public abstract class EglBase {
    /** An EGL context that a texture source may share. */
    public interface Context {
    }
}
