/*
 * Thin loading strip of the online pages: while it is on screen a coloured bar keeps sliding
 * across it, up to the current progress, then starts again.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

public class ProgressBarOnline extends FrameLayout {
    static int scrollDelay = 16;
    static int scrollStep = 12;
    static int minScrollStep = 2;
    static int resetDelay = 400;

    final DisplayMetrics displayMetrics;
    final View scrollView;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable scrollTask = new ProgressBarScrollTask(this);
    int progress = 100;

    public ProgressBarOnline(Context context) {
        this(context, null);
    }

    public ProgressBarOnline(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = context.getResources().getDisplayMetrics();
        scrollView = new View(context);
        scrollView.setBackgroundColor(0xFF2E8BCC);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
