/*
 * Wraps LinearLayoutManager so that any exception thrown while RecyclerView lays out its children
 * is reported to ErrorLogger and dropped instead of propagating.
 */
package com.torbedor.iReader.nativeBookStore.ui.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import logging.ErrorLogger;

public class ExceptionLinearLayoutManager extends LinearLayoutManager {

    public ExceptionLinearLayoutManager(Context context) {
        super(context);
    }

    public ExceptionLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ExceptionLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only the child layout pass is guarded; the constructors and every other inherited
            // method behave as in LinearLayoutManager.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

}
