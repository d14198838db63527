/*
 * Keeps the context from onAttach in mContext and holds at most one loading dialog. Showing a new
 * one first dismisses the old one, and onDestroy dismisses whatever is still open.
 */
package com.qz.video.base;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.qz.video.utils.DialogUtils;

/**
 * Fragment base: the context it is attached to, and one loading dialog at a time.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    private Dialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void showLoadingDialog(String message, boolean canceledOnTouchOutside, boolean cancelable) {
        // Dismissing first means an earlier dialog is never left on screen with no reference to
        // close it.
        dismissLoadingDialog();
        // requireActivity throws IllegalStateException when the fragment is not attached.
        loadingDialog = DialogUtils.createLoadingDialog(requireActivity(), message, canceledOnTouchOutside, cancelable);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a second dismiss call a no-op.
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
