package app.video.base.callback;

/**
 * Hands one value back to the caller.
 */
public interface ValueCallback<T> {
    void onValue(T value);
}
