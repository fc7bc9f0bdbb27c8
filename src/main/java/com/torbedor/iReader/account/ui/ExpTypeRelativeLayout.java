/*
 * RelativeLayout that moves each visible ExperienceCircularView child to a square around the
 * centre and radius the child reports, widened by a 3dp margin on every side. Other children keep
 * their RelativeLayout positions.
 */
package com.torbedor.iReader.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.torbedor.iReader.tools.Util;

public class ExpTypeRelativeLayout extends RelativeLayout {

    private int margin; // 圆形子view四周外扩的间距

    public ExpTypeRelativeLayout(Context context) {
        super(context);
        margin = Util.dipToPixel(context, 3);
    }

    public ExpTypeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = Util.dipToPixel(context, 3);
    }

    public ExpTypeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        margin = Util.dipToPixel(context, 3);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int c = getChildCount();
        for (int i = 0; i < c; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != View.GONE && v instanceof ExperienceCircularView) {
                ExperienceCircularView view = (ExperienceCircularView) v;
                // The centre is treated as a position in this layout, since child.layout takes
                // coordinates relative to the parent. Example: centre (100, 80), radius 20 and
                // margin 3 give bounds from 77,57 to 123,103, a 46-pixel square.
                v.layout(view.getCx() - view.getCr() - margin,
                    view.getCy() - view.getCr() - margin,
                    view.getCx() + view.getCr() + margin,
                    view.getCy() + view.getCr() + margin);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
