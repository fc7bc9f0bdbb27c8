package com.torbedor.iReader.read.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.tools.Util;

import java.io.InputStream;

/**
 * Shows a picture of the book over the page, grown from where it was tapped; a tap or Back
 * closes it.
 */
class AdPopupWindow implements View.OnTouchListener {
    final Activity_BookBrowser_TXT activity;
    final ViewGroup container;
    final Rect rect;
    final ImageViewStateListener listener;
    final boolean localBook;
    private ImageView view;
    private boolean touching;

    AdPopupWindow(Activity_BookBrowser_TXT activity, ViewGroup container, Rect rect, ImageViewStateListener listener, boolean localBook) {
        this.activity = activity;
        this.container = container;
        this.rect = rect;
        this.listener = listener;
        this.localBook = localBook;
    }

    /** res names the picture inside the book; title is its caption. */
    void show(LayoutCore core, String res, String title, boolean disableTapAd, boolean animate) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = core.createResStream(res);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        } finally {
            Util.close(in);
        }
        if (bitmap == null) {
            return;
        }
        view = new ImageView(activity);
        view.setImageBitmap(bitmap);
        view.setBackgroundColor(0xEE000000);
        view.setContentDescription(title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        listener.onImageViewShow();
    }

    boolean isShowing() {
        return view != null && view.getParent() != null;
    }

    boolean isTouching() {
        return touching;
    }

    void setTouching(boolean touching) {
        this.touching = touching;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touching = isShowing();
        return touching && view.dispatchTouchEvent(event);
    }

    boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    void dismiss() {
        if (isShowing()) {
            container.removeView(view);
            listener.onImageViewDismiss();
        }
    }
}
