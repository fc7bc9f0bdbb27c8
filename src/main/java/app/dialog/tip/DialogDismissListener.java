package app.dialog.tip;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

/**
 * 事件结果为true时关闭提示弹窗
 */
class DialogDismissListener implements ListenerDialogEvent {

    final CouponClickListener clickListener;

    DialogDismissListener(CouponClickListener couponClickListener) {
        this.clickListener = couponClickListener;
    }

    @Override
    public void onEvent(int type, Object result, Object extra, int flags) {
        if ((result instanceof Boolean) && ((Boolean) result).booleanValue() && DialogTipManager.dialog != null && DialogTipManager.dialog.isShowing()) {
            DialogTipManager.dialog.dismiss();
        }
    }
}
