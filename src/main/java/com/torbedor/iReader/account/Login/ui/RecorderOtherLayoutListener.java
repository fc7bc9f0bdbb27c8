/*
 * Works like RecorderLayoutListener, but for the other-login layout. After layout it measures the
 * anchor, shows the popup centred horizontally just below it, and stores the window in the
 * helper's recorderPopup.
 */
package com.torbedor.iReader.account.Login.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.BasePopupWindow;

class RecorderOtherLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginRecordHelper helper;
    final View anchor;
    final Activity activity;
    final View container;

    RecorderOtherLayoutListener(LoginRecordHelper helper, View anchor, Activity activity, View container) {
        this.helper = helper;
        this.anchor = anchor;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        // It unregisters itself before doing anything else, so only one popup is built per attach.
        anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        View content = activity.getLayoutInflater().inflate(R.layout.login_recoder_layout,
                null);
        TextView recoder_tv = content.findViewById(R.id.recoder_tv);

        float tvLength = recoder_tv.getPaint().measureText(IreaderApplication.getInstance().getResources().getString(R.string
                .login_recoder));
        int popLength = (int) (tvLength + Util.dipToPixel(activity, 20));
        int popHeight = Util.dipToPixel(IreaderApplication.getInstance(), 30);
        helper.recorderPopup = new BasePopupWindow(content, popLength, popHeight);
        helper.recorderPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);

        // Centred under the anchor: x moves left by half the extra width, and y is the anchor's
        // bottom. For example, left 100, anchor width 80 and popup width 140 give x = 100 - 30 =
        // 70.
        helper.recorderPopup.showAtLocation(container, Gravity.NO_GRAVITY, rect.left - (popLength - anchor.getWidth()) / 2, rect.bottom);
    }
}
