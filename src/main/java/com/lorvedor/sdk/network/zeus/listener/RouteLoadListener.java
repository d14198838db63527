package com.lorvedor.sdk.network.zeus.listener;

/**
 * Follows EVBaseNetworkClient.loadRoutes, on the main thread.
 */
public interface RouteLoadListener {
    void onStart();

    /** progress: milliseconds spent so far, of maxTime at most. */
    void onProgress(int progress, int maxTime);

    /** time: milliseconds spent until the routes came or the wait ended. */
    void onFinish(long time);
}
