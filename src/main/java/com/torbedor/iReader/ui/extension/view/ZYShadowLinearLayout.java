/*
 * Vertical layout that draws a soft shadow under its first child (its title bar), over the
 * content below it. Touches it dispatches can be watched through a DispatchTouchListener.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torbedor.iReader.ui.extension.view.listener.DispatchTouchListener;

public class ZYShadowLinearLayout extends LinearLayout {
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] { 0x33000000, 0x00000000 });
    private final int shadowHeight;
    private boolean shadowShown = true;
    private DispatchTouchListener dispatchTouchListener;

    public ZYShadowLinearLayout(Context context) {
        this(context, null);
    }

    public ZYShadowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        shadowHeight = (int) (6 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void hideShadow() {
        shadowShown = false;
        invalidate();
    }

    public void applyShadow() {
        shadowShown = true;
        invalidate();
    }

    public void refreshShadow() {
        invalidate();
    }

    public void setDispatchTouchListener(DispatchTouchListener listener) {
        dispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchTouchListener != null) {
            dispatchTouchListener.onDispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowShown && getChildCount() > 1) {
            View top = getChildAt(0);
            shadow.setBounds(0, top.getBottom(), getWidth(), top.getBottom() + shadowHeight);
            shadow.draw(canvas);
        }
    }
}
