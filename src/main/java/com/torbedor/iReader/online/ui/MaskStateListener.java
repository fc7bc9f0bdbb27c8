/*
 * Maps mask state codes onto the activity's popup window. State 1 shows the popup and passes the
 * title bar's top edge to setMaskArea. States 2 and 3 switch to a half-transparent or transparent
 * background, but only while the popup shows a mask. State 4 posts the popup's removal.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.bookCityWindow.MaskChangeListener;

/**
 * Handles mask view state changes (show, dim, hide, remove).
 */
class MaskStateListener implements MaskChangeListener {

    final ActivityOnline online;

    MaskStateListener(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onStateChanged(int state) {
        if (online.popupWindow == null) {
            return;
        }
        switch (state) {
            case 1:
                online.popupWindow.setVisibility(View.VISIBLE);
                online.popupWindow.setMaskArea(online.titleBar.getTop());
                break;
            case 2:
                if (online.popupWindow.getIsShowMask()) {
                    online.popupWindow.setBackgroundColor(online.getResources().getColor(R.color.search_harf_transparent_bg));
                }
                break;
            case 3:
                if (online.popupWindow != null && online.popupWindow.getIsShowMask()) {
                    online.popupWindow.setBackgroundColor(online.getResources().getColor(R.color.transparent));
                }
                break;
            case 4:
                // Removal is posted to the application handler rather than done inline, so it runs
                // after this callback returns. MaskViewRemoverTask rechecks the popup when it
                // actually runs.
                IreaderApplication.getInstance().getHandler().post(new MaskViewRemoverTask(this));
                break;
            default:
                break;
        }
    }
}
