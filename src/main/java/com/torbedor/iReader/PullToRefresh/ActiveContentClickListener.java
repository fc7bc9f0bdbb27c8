package com.torbedor.iReader.PullToRefresh;

import android.view.View;

import app.bookmodel.UserInfo;

/** A tap on the shelf's pull-down activity header, showing this bean, goes to the active listener. */
class ActiveContentClickListener implements View.OnClickListener {
    final BookShelfPullLayout.ActiveView view;
    final UserInfo info;

    ActiveContentClickListener(BookShelfPullLayout.ActiveView view, UserInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        view.onActiveClick();
    }
}
