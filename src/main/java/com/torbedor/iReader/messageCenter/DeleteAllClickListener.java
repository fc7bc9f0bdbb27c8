package com.torbedor.iReader.messageCenter;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import app.notice.loader.NoticeLoader;

/** The title bar's delete button asks whether to empty the list of the page shown. */
class DeleteAllClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    DeleteAllClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final boolean user = activity.contentPager.getCurrentItem() == 0;
        if ((user ? activity.userAdapter : activity.systemAdapter).isEmpty()) {
            return;
        }
        APP.showDialog(activity.getString(R.string.tanks_tip),
                activity.getString(R.string.message_center_delete_all), R.array.alert_btn_d,
                new APP.OnDialogEventListener() {
                    @Override
                    public void onEvent(boolean confirmed) {
                        if (confirmed && activity.presenter != null) {
                            APP.showProgressDialog(activity.getString(R.string.dealing_tip));
                            activity.presenter.clearNoticesOfType(user ? NoticeLoader.TYPE_USER : NoticeLoader.TYPE_SYSTEM);
                        }
                    }
                }, null);
    }
}
