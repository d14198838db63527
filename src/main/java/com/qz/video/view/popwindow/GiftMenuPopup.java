/*
 * Builds a vertical list of fixed gift counts in a focusable popup and places it just above the
 * anchor. Tapping a count reports its label and value and then dismisses the popup, which also
 * triggers onDismiss. Dismissing any other way calls only onDismiss.
 */
package com.qz.video.view.popwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The menu of how many of a gift to send at once, opened over the send button.
 */
public class GiftMenuPopup {
    /**
     * Listed top to bottom in this order, largest first.
     */
    private static final int[] COUNTS = {1314, 520, 188, 66, 30, 10, 1};

    public interface Callback {
        void onDismiss();

        void onCountSelected(String label, int count);
    }

    public static PopupWindow show(View anchor, Callback callback) {
        LinearLayout list = new LinearLayout(anchor.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = (int) (10 * anchor.getResources().getDisplayMetrics().density);
        for (int count : COUNTS) {
            TextView item = new TextView(anchor.getContext());
            String label = String.valueOf(count);
            item.setText(label);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(v -> {
                // The selection is reported before dismissing, so for a tap onCountSelected always
                // comes before onDismiss.
                callback.onCountSelected(label, count);
                popup.dismiss();
            });
            list.addView(item);
        }
        // With a background set and focus enabled, touches outside the popup close it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(callback::onDismiss);
        // Measured without bounds so its height is known before showing. The y offset lifts the
        // popup from below the anchor to just above it: an anchor of 120 px and a list of 700 px
        // give -820.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - list.getMeasuredHeight());
        return popup;
    }
}
