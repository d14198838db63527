package com.obtavo.lib_base;

import android.app.Application;

import lib.core.base.prefs.AppPreferences;

/**
 * The app's Application base: keeps the running instance for code that has no context at hand, and
 * opens the app's preferences so that AppPreferences.getInstance() has them from the start.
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
        AppPreferences.getInstance(this);
    }
}
