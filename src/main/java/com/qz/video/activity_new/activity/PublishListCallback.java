/*
 * A one-argument function that passes a raw ArrayList to its PublishActivity's handleMediaList and
 * returns null.
 */
package com.qz.video.activity_new.activity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class PublishListCallback implements Function1 {
    public final PublishActivity owner;

    public PublishListCallback(PublishActivity publishActivity) {
        owner = publishActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        owner.handleMediaList((ArrayList) obj);
        return null;
    }
}
