package com.lorvedor.sdk.network.listener;

/**
 * Shown while a request runs.
 */
public interface LoadingListener {
    void showLoading();

    void hideLoading();
}
