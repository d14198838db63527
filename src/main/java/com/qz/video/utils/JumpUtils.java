/*
 * Opens the in-app web view screen for a URL collected by a small fluent builder. Callers chain
 * create, title, url and optionally enabled, then pass the builder to jump. Jump does nothing when
 * the builder is disabled or holds no URL.
 */
package com.qz.video.utils;

import android.content.Context;
import android.content.Intent;

/** Opens a web page in the app's web view screen. */
public class JumpUtils {
    /**
     * The screen is named by string, so if no such activity is declared, startActivity throws
     * ActivityNotFoundException.
     */
    private static final String WEB_VIEW_ACTIVITY = "com.qz.video.activity.WebViewActivity";

    public static void jump(Context context, Builder builder) {
        if (!builder.enabled || builder.url == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, WEB_VIEW_ACTIVITY);
        intent.putExtra("extra_title", builder.title);
        intent.putExtra("extra_key_url", builder.url);
        // A context that is not an activity, such as the application context, needs the new-task
        // flag to start one.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class Builder {
        private String title;
        private String url;
        private boolean enabled = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
