package com.torbedor.iReader.messageCenter;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import app.notice.loader.NoticeLoader;
import app.notice.model.NoticeBean;

/** A long press on a notice asks whether to delete it, from the list of the page shown. */
class MessageItemLongClickListener implements View.OnLongClickListener {
    final MessageCenterActivity activity;

    MessageItemLongClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        final NoticeBean bean = (NoticeBean) v.getTag();
        if (bean == null) {
            return false;
        }
        final String type = activity.contentPager.getCurrentItem() == 0 ? NoticeLoader.TYPE_USER : NoticeLoader.TYPE_SYSTEM;
        APP.showDialog(activity.getString(R.string.tanks_tip),
                activity.getString(R.string.message_center_delete_one), R.array.alert_btn_d,
                new APP.OnDialogEventListener() {
                    @Override
                    public void onEvent(boolean confirmed) {
                        if (confirmed && activity.presenter != null) {
                            APP.showProgressDialog(activity.getString(R.string.dealing_tip));
                            activity.presenter.clearSingleNotice(type, bean.subType, bean.noticeId);
                        }
                    }
                }, null);
        return true;
    }
}
