package core.common.base.dialog.callback;

/**
 * 对话框确认回调
 */
public interface ConfirmCallback {
    void onConfirm();
}
