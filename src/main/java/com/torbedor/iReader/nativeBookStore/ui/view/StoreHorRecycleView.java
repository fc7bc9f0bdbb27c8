/*
 * A horizontally scrolling RecyclerView meant to sit inside a page. Its height is set from
 * outside, and nested scrolling is turned off. On touch down it asks the page root view not to
 * intercept the gesture. Each intercept check turns off the app-wide left and right scroll flags.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import logging.ErrorLogger;

/**
 * Describe: 左右滑动recycleView
 */
public class StoreHorRecycleView extends RecyclerView {

    /**
     * Defaults to 0, so setHeight must be called before measuring or the view gets zero height.
     */
    private int height;

    public StoreHorRecycleView(Context context) {
        super(context);
        initView();
    }

    public StoreHorRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setTag(R.id.store_recycleview_tag, 0);
        // 不嵌套滚动
        setNestedScrollingEnabled(false);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured height is replaced with exactly the height field, so setHeight(300) gives
        // 300 px whatever the children need.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        try {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // This needs the context to be an Activity that holds page_root_view as a
                // ViewParent. Otherwise the exception is logged and the touch is still dispatched.
                // Android clears the disallow flag when the gesture ends.
                View parent = ((Activity) getContext()).findViewById(R.id.page_root_view);
                ((ViewParent) parent).requestDisallowInterceptTouchEvent(true);
            }
        } catch (Exception ex) {
            ErrorLogger.error(ex);
        }
        return super.dispatchTouchEvent(e);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // This view never turns the two APP flags back on.
        APP.setEnableScrollToLeft(false);
        APP.setEnableScrollToRight(false);
        return super.onInterceptTouchEvent(e);
    }

}
