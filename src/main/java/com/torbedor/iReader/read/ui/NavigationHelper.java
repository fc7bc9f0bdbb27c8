package com.torbedor.iReader.read.ui;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.runtime.LayoutCore;

/**
 * After the reader follows a link inside the book, a small button at the link's place leads
 * back to where the reader was. Back also closes it.
 */
class NavigationHelper {
    final Activity_BookBrowser_TXT activity;
    final LayoutCore core;
    private TextView button;
    private String backPosition;

    NavigationHelper(Activity_BookBrowser_TXT activity, LayoutCore core) {
        this.activity = activity;
        this.core = core;
    }

    /** Shows the back button at rect; mode, from and to are the kind and ends of the jump. */
    void show(Rect rect, int mode, int from, int to, boolean animate) {
        backPosition = core.getPosition();
        if (button == null) {
            button = new TextView(activity);
            button.setText(R.string.navigation_back);
            button.setBackgroundColor(0xCC333333);
            button.setTextColor(0xFFFFFFFF);
            button.setPadding(24, 12, 24, 12);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backPosition != null) {
                        core.onGotoPosition(backPosition);
                    }
                    dismiss();
                }
            });
        }
        if (button.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
            if (rect != null) {
                lp.leftMargin = rect.left;
                lp.topMargin = rect.bottom;
            }
            activity.contentContainer.addView(button, lp);
        }
    }

    boolean isShowing() {
        return button != null && button.getParent() != null;
    }

    void dismiss() {
        if (isShowing()) {
            activity.contentContainer.removeView(button);
        }
    }

    /** The button handles its own taps, so no gestures are taken from the page. */
    GestureDetector getGestureDetector() {
        return null;
    }

    boolean isInTouchArea(MotionEvent event) {
        if (!isShowing()) {
            return false;
        }
        Rect r = new Rect();
        button.getHitRect(r);
        return r.contains((int) event.getX(), (int) event.getY());
    }

    boolean onTouchEvent(MotionEvent event) {
        return isInTouchArea(event) && button.dispatchTouchEvent(event);
    }

    boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }
}
