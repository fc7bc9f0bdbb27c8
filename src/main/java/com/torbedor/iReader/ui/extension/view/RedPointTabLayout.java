/*
 * TabLayout that can show a red dot at the top right of a tab (unread messages).
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

public class RedPointTabLayout extends TabLayout {
    private final SparseBooleanArray redPoints = new SparseBooleanArray();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public RedPointTabLayout(Context context) {
        this(context, null);
    }

    public RedPointTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF3B30);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public void setRedPointVisible(int index, boolean visible) {
        redPoints.put(index, visible);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (redPoints.get(i)) {
                View tab = strip.getChildAt(i);
                canvas.drawCircle(tab.getRight() - 4 * radius - getScrollX(), tab.getTop() + 4 * radius, radius, paint);
            }
        }
    }
}
