package com.torbedor.iReader.ui.extension.view;

import android.app.Activity;
import android.view.View;

/** The title bar's back icon: goes back in the title bar's activity. */
class TitleBarBackClickListener implements View.OnClickListener {
    final ZYTitleBar titleBar;

    TitleBarBackClickListener(ZYTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        ((Activity) titleBar.getContext()).onBackPressed();
    }
}
