/*
 * A one-argument function that forwards a BasicDialog to its PublishActivity's handlePublishDialog
 * and returns null.
 */
package com.qz.video.activity_new.activity;

import com.brivatix.ui.dialog.BasicDialog;

import kotlin.jvm.functions.Function1;

public final class PublishDialogCallback implements Function1 {
    public final PublishActivity owner;

    public PublishDialogCallback(PublishActivity publishActivity) {
        owner = publishActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        owner.handlePublishDialog((BasicDialog) obj);
        return null;
    }
}
