/*
 * Re-arms the root layout's disallow-intercept flag on every gesture's down event, reaching that
 * layout through the hosting Activity. Any failure in the lookup is only logged, so touch handling
 * always continues into RecyclerView.
 */
package com.torbedor.iReader.feedback.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.jhq.fenai.R;

import logging.ErrorLogger;

/**
 * 按下时请求意见反馈页面的根布局不拦截触摸事件
 */
public class HorPhotoRecyclerView extends RecyclerView {

    private float downY;
    private float downX;

    private float lastY;
    private float lastX;

    public HorPhotoRecyclerView(Context context) {
        super(context);
    }

    public HorPhotoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorPhotoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // Needs the context to be an Activity whose layout contains
                    // feedback_main_root_layout. Otherwise the cast or the null result throws, and
                    // the catch below logs it.
                    ViewParent rootView = (ViewParent) ((Activity) getContext()).findViewById(R.id.feedback_main_root_layout);
                    rootView.requestDisallowInterceptTouchEvent(true);
                }
            }catch (Exception ex) {
                ErrorLogger.logException(ex);
            }
        }

        // Always forwards the event, so the list's own scrolling is unchanged.
        return super.dispatchTouchEvent(e);
    }
}
