package com.qz.video.utils.http;

import android.content.Context;

import com.lorvedor.sdk.network.EVBaseNetworkClient;

import okhttp3.OkHttpClient;

/**
 * The client for the app's plain HTTP requests (not the API's): the network client's own, kept
 * from init on.
 */
public class AsyncHttpHelper {
    private static Context appContext;
    private static OkHttpClient client;
    private static boolean debug;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        client = EVBaseNetworkClient.getOriginalClient();
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static OkHttpClient getClient() {
        return client;
    }
}
