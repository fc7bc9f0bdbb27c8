/*
 * One-shot layout listener that shows the last-login popup beside an anchor in the mail login
 * layout. It runs after layout so that the anchor's on-screen rectangle is known. It builds the
 * popup and stores it in the helper's recorderPopup, which lets the helper dismiss it later.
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

class RecorderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginRecordHelper helper;
    final View anchor;
    final Activity activity;
    final View container;
    final int offset;

    RecorderLayoutListener(LoginRecordHelper helper, View anchor, Activity activity, View container, int i) {
        this.helper = helper;
        this.anchor = anchor;
        this.activity = activity;
        this.container = container;
        offset = i;
    }

    @Override
    public void onGlobalLayout() {
        // It unregisters itself first, so later layout passes do not create more popups.
        anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        View content = activity.getLayoutInflater().inflate(R.layout.login_recoder_layout,
                null);

        TextView recoder_tv = content.findViewById(R.id.recoder_tv);

        float tvLength = recoder_tv.getPaint().measureText(IreaderApplication.getInstance().getResources().getString(R.string
                .login_recoder));
        // Width is the measured label text plus 20 dp; for example, a 100 px label with 20 dp
        // equal to 40 px gives 140 px.
        int popLength = (int) (tvLength + Util.dipToPixel(activity, 20));
        int popHeight = Util.dipToPixel(IreaderApplication.getInstance(), 30);
        helper.recorderPopup = new BasePopupWindow(content, popLength, popHeight);
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        helper.recorderPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // The popup's right edge sits offset pixels left of the anchor's right edge, and its top
        // is at the anchor's vertical middle. With right 500, top 200, height 60, width 140 and
        // offset 20, that gives x = 340 and y = 230.
        helper.recorderPopup.showAtLocation(container, Gravity.NO_GRAVITY, rect
                .right - popLength - offset, rect.top + rect.height() / 2);
    }
}
