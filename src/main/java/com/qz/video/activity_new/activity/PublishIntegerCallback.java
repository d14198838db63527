/*
 * A one-argument function that passes an Integer to its PublishActivity's handleIntegerResult and
 * returns null.
 */
package com.qz.video.activity_new.activity;

import kotlin.jvm.functions.Function1;

public final class PublishIntegerCallback implements Function1 {
    public final PublishActivity owner;

    public PublishIntegerCallback(PublishActivity publishActivity) {
        owner = publishActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        owner.handleIntegerResult((Integer) obj);
        return null;
    }
}
