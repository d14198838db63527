/*
 * A one-argument function that calls its PayRecordActivity's handleRecordDialog with a fixed index
 * and the CustomCenterDialog it receives.
 */
package com.qz.video.activity_new.activity;

import com.brivatix.ui.dialog.CustomCenterDialog;

import kotlin.jvm.functions.Function1;

public final class PayRecordDialogCallback implements Function1 {
    public final int index;
    public final PayRecordActivity owner;

    public PayRecordDialogCallback(PayRecordActivity payRecordActivity, int i) {
        owner = payRecordActivity;
        index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        owner.handleRecordDialog(index, (CustomCenterDialog) obj);
        return null;
    }
}
