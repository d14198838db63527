package com.obtavo.lib_base;

import android.app.Application;

/**
 * The app's Application base: keeps the running instance for code that has no context at hand.
 */
public class BaseApplication extends Application {
    private static BaseApplication app;

    public static BaseApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
