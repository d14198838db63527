/*
 * A one-argument function that forwards a MediaInfo to its PublishActivity's handleMediaInfo and
 * returns null.
 */
package com.qz.video.activity_new.activity;

import com.prirara.furo.mediaselector.bean.MediaInfo;

import kotlin.jvm.functions.Function1;

public final class PublishMediaInfoCallback implements Function1 {
    public final PublishActivity owner;

    public PublishMediaInfoCallback(PublishActivity publishActivity) {
        owner = publishActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        owner.handleMediaInfo((MediaInfo) obj);
        return null;
    }
}
