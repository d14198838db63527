package lib.ui.common.callback;

/** Told that the user confirmed. */
public interface OnConfirmListener {
    void onConfirm();
}
