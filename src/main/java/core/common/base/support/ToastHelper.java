/*
 * Shows a short toast with the network client's context from any thread by posting it to a
 * main-looper Handler; a null or empty message shows nothing.
 */
package core.common.base.support;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorvedor.sdk.network.EVBaseNetworkClient;

/**
 * 全局提示, 可在任意线程调用
 */
public class ToastHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Empty messages are not shown. */
    public static void showMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MAIN.post(() -> Toast.makeText(EVBaseNetworkClient.getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
