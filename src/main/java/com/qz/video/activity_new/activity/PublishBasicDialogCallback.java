/*
 * A one-argument function that forwards a BasicDialog to its PublishActivity's handleBasicDialog
 * and returns null.
 */
package com.qz.video.activity_new.activity;

import com.brivatix.ui.dialog.BasicDialog;

import kotlin.jvm.functions.Function1;

public final class PublishBasicDialogCallback implements Function1 {
    /**
     * This is held for the callback's whole life, so the activity stays reachable while the
     * callback is referenced.
     */
    public final PublishActivity owner;

    public PublishBasicDialogCallback(PublishActivity publishActivity) {
        owner = publishActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        owner.handleBasicDialog((BasicDialog) obj);
        return null;
    }
}
