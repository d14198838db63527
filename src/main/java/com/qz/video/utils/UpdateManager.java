/*
 * Sends the app's version code and channel to the gateway's update/checkUpdate endpoint. When the
 * answer says an update exists, it shows a dialog with confirm and ignore buttons over the top
 * activity. checkUpdate drives the whole flow: the request runs on the IO scheduler and its result
 * comes back on the main thread. The CheckCallback hears each answer or failure first, and only
 * then is the prompt shown. The StateListener receives one of the STATE_ codes for the user's
 * choice, and the singleton keeps the pending request and the open dialog until release drops
 * them.
 */
package com.qz.video.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.lorvedor.sdk.network.EVBaseNetworkClient;
import com.obtavo.lib_base.lifecycle.ActivityStack;
import com.obtavo.lib_base.network.RetrofitProvider;
import com.qz.video.bean.UpdateInfoEntity;
import com.well.model.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Asks the server whether a newer version is out and, when one is, lets the user take or ignore it.
 */
public class UpdateManager {
    /** The user chose to update. */
    public static final int STATE_CONFIRM = 4;
    /** The user ignored the update. */
    public static final int STATE_IGNORE = 5;
    /** The update prompt was closed without a choice. */
    public static final int STATE_CANCEL = 6;

    /**
     * Told once per check: onSuccess gets the parsed answer whether or not it reports an update,
     * and onError gets the request's failure.
     */
    public interface CheckCallback {
        void onError();

        void onSuccess(UpdateInfoEntity result);
    }

    public interface StateListener {
        void onStateChanged(int downloadStatus);
    }

    /**
     * A form-encoded POST, so each entry of the map becomes one form field.
     */
    interface UpdateService {
        @FormUrlEncoded
        @POST("update/checkUpdate")
        Observable<UpdateInfoEntity> checkUpdate(@FieldMap Map<String, Object> params);
    }

    private static UpdateManager instance;
    private Disposable request;
    private AlertDialog dialog;

    /**
     * Created lazily, and synchronized so that two threads racing on first use share one instance.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void checkUpdate(CheckCallback callback, StateListener listener) {
        Context context = EVBaseNetworkClient.getContext();
        Map<String, Object> params = new HashMap<>();
        // This is 0 when the package manager cannot find the app's own package (see versionCode).
        params.put("versionCode", versionCode(context));
        params.put("channel", AccountUtils.getChannel(context));
        request = RetrofitProvider.INSTANCE.getGwRetrofit().create(UpdateService.class).checkUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    callback.onSuccess(result);
                    // The prompt comes after the callback, so the caller already has the result
                    // when the dialog appears. With no update, the listener hears nothing.
                    if (result.getUpdate()) {
                        showPrompt(listener);
                    }
                }, e -> callback.onError());
    }

    /** The server's answer carries no force flag: every update may be ignored. */
    public boolean isForceUpdate() {
        return false;
    }

    public void release() {
        if (request != null) {
            request.dispose();
        }
        // dismiss does not fire the cancel listener, so a prompt closed here reports no state to
        // the listener.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showPrompt(StateListener listener) {
        FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
        // With no activity to attach the dialog to, the choice is reported as a cancel straight
        // away.
        if (activity == null) {
            listener.onStateChanged(STATE_CANCEL);
            return;
        }
        // Cancelling the dialog (for example with the back key) reports STATE_CANCEL, and a button
        // press reports STATE_CONFIRM or STATE_IGNORE, so each shown prompt reports at most one
        // state.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.update_found)
                .setPositiveButton(R.string.update_confirm, (d, w) -> listener.onStateChanged(STATE_CONFIRM))
                .setNegativeButton(R.string.update_ignore, (d, w) -> listener.onStateChanged(STATE_IGNORE))
                .setOnCancelListener(d -> listener.onStateChanged(STATE_CANCEL))
                .show();
    }

    /**
     * Reads the installed package's long version code and falls back to 0 when the package is not
     * found.
     */
    private static long versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
