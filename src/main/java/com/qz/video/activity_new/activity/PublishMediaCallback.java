/*
 * A one-argument function, bound to one PublishActivity and one MediaInfo, that calls
 * handleMediaResult with that MediaInfo and the String it receives.
 */
package com.qz.video.activity_new.activity;

import com.prirara.furo.mediaselector.bean.MediaInfo;

import kotlin.jvm.functions.Function1;

public final class PublishMediaCallback implements Function1 {
    public final PublishActivity owner;
    /**
     * This is fixed at construction, so each received string is paired with the same item.
     */
    public final MediaInfo mediaInfo;

    public PublishMediaCallback(PublishActivity publishActivity, MediaInfo mediaInfo) {
        owner = publishActivity;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        owner.handleMediaResult(mediaInfo, (String) obj);
        return null;
    }
}
