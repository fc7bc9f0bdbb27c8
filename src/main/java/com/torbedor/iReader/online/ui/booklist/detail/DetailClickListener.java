/*
 * Forwards every click to AbsActivityDetail.handleClick, so one instance can serve many views.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class DetailClickListener implements View.OnClickListener {

    final AbsActivityDetail detail;

    DetailClickListener(AbsActivityDetail inDetail) {
        detail = inDetail;
    }

    @Override
    public void onClick(View v) {
        detail.handleClick(v);
    }
}
