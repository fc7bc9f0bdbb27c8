/*
 * RelativeLayout that draws a soft shadow a given height below its top (under its title bar).
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ZYShadowRelativeLayout extends RelativeLayout {
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] { 0x33000000, 0x00000000 });
    private final int shadowSize;
    private int shadowTop;

    public ZYShadowRelativeLayout(Context context) {
        this(context, null);
    }

    public ZYShadowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowSize = (int) (6 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setShadowHeight(int top) {
        shadowTop = top;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        shadow.setBounds(0, shadowTop, getWidth(), shadowTop + shadowSize);
        shadow.draw(canvas);
    }
}
