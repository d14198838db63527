/*
 * A no-argument function that calls its PublishActivity's retryPublish each time it is invoked and
 * returns null.
 */
package com.qz.video.activity_new.activity;

import kotlin.jvm.functions.Function0;

public final class PublishRetryAction implements Function0 {
    public final PublishActivity owner;

    public PublishRetryAction(PublishActivity publishActivity) {
        owner = publishActivity;
    }

    @Override
    public final Object invoke() {
        owner.retryPublish();
        return null;
    }
}
