/*
 * Shrinks the activity's content view to the visible window height while the soft keyboard is up,
 * and restores it to the full root height when the keyboard goes away. attach builds an instance
 * that registers a KeyboardLayoutListener on the content view's tree observer. Each global layout
 * then calls adjustLayout, which compares the visible display frame with the last height it acted
 * on. detach unregisters that listener and drops the view references, after which adjustLayout
 * returns at once.
 */
package com.torbedor.iReader.account.Login.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizeHelper {

    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int lastHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    public static KeyboardResizeHelper attach(Activity context) {
        return new KeyboardResizeHelper(context);
    }

    private KeyboardResizeHelper(Activity context) {
        try {
            if (context != null) {
                // Any exception here is swallowed; a field left null makes adjustLayout return
                // without doing anything.
                FrameLayout root = (FrameLayout) context.findViewById(android.R.id.content);
                contentView = root.getChildAt(0);
                ViewTreeObserver observer = contentView.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(layoutListener);
                contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            }
        } catch (Exception e) {
        }
    }

    final void adjustLayout() throws Exception {
        if (contentView == null || contentParams == null) {
            return;
        }
        int visibleHeight = getVisibleHeight();
        // Acting only on a changed height keeps the requestLayout below from being repeated on
        // every global layout pass, since that call itself leads to another pass.
        if (visibleHeight != lastHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int heightDiff = rootHeight - visibleHeight;
            // Example: root 2000px and visible 1200px give a diff of 800, which is more than 500,
            // so the keyboard branch runs; visible 1950px gives a diff of 50, so the full height
            // is restored.
            if (heightDiff > rootHeight / 4) {
                // keyboard shown
                contentParams.height = visibleHeight;
            } else {
                // keyboard hidden
                contentParams.height = rootHeight;
            }
            contentView.requestLayout();
            lastHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public void detach() {
        try {
            if (contentView != null) {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                contentView = null;
            }
            contentParams = null;
        } catch (Exception e) {
        }
    }

}
