/*
 * RelativeLayout that, after the normal layout pass, moves each visible ExperienceRetcView child
 * into a horizontal row spaced by the width given to setWidth. Other children keep their
 * RelativeLayout positions. The offsets are fixed dp values converted to pixels in the
 * constructors.
 */
package com.torbedor.iReader.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.torbedor.iReader.tools.Util;

public class ExpReadRelativeLayout extends RelativeLayout {

    private float itemWidth;
    private int contentStart;
    private int topOffset;
    private int bottomOffset;
    private int startX; // 横向起始x

    public ExpReadRelativeLayout(Context context) {
        super(context);
        initDimensions(context);
    }

    public ExpReadRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions(context);
    }

    public ExpReadRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimensions(context);
    }

    private void initDimensions(Context context) {
        startX = Util.dipToPixel(context, 25);
        topOffset = Util.dipToPixel(context, 35);
        contentStart = startX + Util.dipToPixel(context, 30);
        bottomOffset = Util.dipToPixel(context, 45);
    }

    /**
     * Must be set before layout; while itemWidth is 0, every child gets the same span from startX
     * to contentStart.
     */
    public void setWidth(float f) {
        itemWidth = f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int count = getChildCount();
        // Counts only the children that are placed, so GONE or other views leave no gap in the
        // row.
        int itemIndex = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int visibility = child.getVisibility();
            if (visibility == GONE || !(child instanceof ExperienceRetcView)) {
                continue;
            }

            // The index is doubled, so each child fills one itemWidth slot and the next slot is
            // left as a gap. Example with startX 25, contentStart 55 and itemWidth 40: item 0
            // spans 25 to 95 and item 1 spans 105 to 175. The top is fixed at topOffset, and the
            // bottom sits bottomOffset above this view's height.
            child.layout(
                (int) (startX + itemWidth * (itemIndex * 2)),
                topOffset,
                (int) (contentStart + itemWidth * (itemIndex * 2 + 1)),
                getHeight() - bottomOffset);
            itemIndex++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
