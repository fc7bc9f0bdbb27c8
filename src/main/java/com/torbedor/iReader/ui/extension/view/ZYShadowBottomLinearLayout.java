/*
 * Vertical layout that draws a soft shadow at its top edge and, when asked, one above its bottom
 * edge.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ZYShadowBottomLinearLayout extends LinearLayout {
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] { 0x33000000, 0x00000000 });
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[] { 0x33000000, 0x00000000 });
    private final int shadowHeight;
    private boolean topShown = true;
    private boolean bottomShown;

    public ZYShadowBottomLinearLayout(Context context) {
        this(context, null);
    }

    public ZYShadowBottomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        shadowHeight = (int) (6 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void hideShadow() {
        topShown = false;
        invalidate();
    }

    public void setBottomShadowShow(boolean show) {
        bottomShown = show;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (topShown) {
            topShadow.setBounds(0, 0, getWidth(), shadowHeight);
            topShadow.draw(canvas);
        }
        if (bottomShown) {
            bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
