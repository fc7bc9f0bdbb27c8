/*
 * Drives GuidActivity from its page animation. Each view change passes the activity's stored
 * pageIndex and the new page number to GuidActivity.updatePage. The final change starts the
 * activity's prepared nextIntent with a push-left transition, then finishes the guide.
 */
package com.torbedor.iReader.app.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.animation.AnimationCallback;

class GuidPageListener implements AnimationCallback {
    final GuidActivity activity;

    GuidPageListener(GuidActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onViewChanged(int currentPage, View view) {
        GuidActivity.updatePage(this.activity, this.activity.pageIndex, currentPage);
    }

    @Override
    public void onChange(View view) {
        this.activity.startActivity(this.activity.nextIntent);
        Util.overridePendingTransition(this.activity, R.anim.push_left_in, R.anim.push_left_out);
        this.activity.finish();
    }
}
