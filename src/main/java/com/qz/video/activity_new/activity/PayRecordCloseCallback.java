/*
 * A stateless one-argument function that passes a CustomCenterDialog to the static
 * PayRecordActivity.handleCloseDialog and returns null.
 */
package com.qz.video.activity_new.activity;

import com.brivatix.ui.dialog.CustomCenterDialog;

import kotlin.jvm.functions.Function1;

public final class PayRecordCloseCallback implements Function1 {
    /**
     * This single instance is shared, and the private constructor stops other instances being
     * made.
     */
    public static final PayRecordCloseCallback INSTANCE = new PayRecordCloseCallback();

    private PayRecordCloseCallback() {
    }

    @Override
    public final Object invoke(Object obj) {
        PayRecordActivity.handleCloseDialog((CustomCenterDialog) obj);
        return null;
    }
}
