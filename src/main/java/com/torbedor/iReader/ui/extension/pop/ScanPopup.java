/*
 * Drop-down of the local books screens offering the ways to scan for books; a tap on an option
 * closes it and tells the scan listener which option it was.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.local.ui.ActivityLocalBase;
import com.torbedor.iReader.ui.base.BasePopupWindow2;
import com.torbedor.iReader.ui.extension.view.listener.ScanListener;

public class ScanPopup extends BasePopupWindow2 {
    private ScanListener scanListener;
    private ActivityLocalBase activity;

    /** imageMode: the scan looks for pictures rather than books. */
    public ScanPopup(View contentView, boolean imageMode) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (contentView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) contentView;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    /** The local books screen the pop-up was opened from. */
    public void bindActivity(ActivityLocalBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (scanListener != null) {
            scanListener.onScanSelected(v.getId());
        }
    }

    @Override
    public void onViewTouch(View v, MotionEvent event) {
    }

    @Override
    public void onPreShow(View v) {
    }

    @Override
    public void setupContent() {
    }
}
