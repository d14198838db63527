package com.qz.video.activity_new.dialog;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.talteren.bridge.utils.ShareDialogHelper;
import com.well.model.R;

/**
 * The screen capture just taken, and a button that shares it: the user's page (shareUrl) under the
 * user's nickname.
 */
public class ShareScreenCaptureDialog {
    public static void show(FragmentActivity activity, String name, String nickName, String path, String shareUrl) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_share_screen_capture);
        ((ImageView) dialog.findViewById(R.id.iv_capture)).setImageBitmap(BitmapFactory.decodeFile(path));
        dialog.findViewById(R.id.tv_share).setOnClickListener(v -> {
            dialog.dismiss();
            ShareDialogHelper.showShareDialog(activity.getSupportFragmentManager(), nickName, shareUrl, name);
        });
        dialog.show();
    }
}
