package com.torbedor.iReader.messageCenter;

import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.Entrance.Online;

import app.notice.model.NoticeBean;

/** A click on a notice opens the page it links to, if any. */
class HolderClickListener implements View.OnClickListener {
    final MessageCenterActivity.MessageItemHolder holder;

    HolderClickListener(MessageCenterActivity.MessageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NoticeBean bean = (NoticeBean) v.getTag();
        if (bean != null && !TextUtils.isEmpty(bean.url) && holder.getActivity2() != null) {
            Online.startOnlineURL(holder.getActivity2(), bean.url, false);
        }
    }
}
