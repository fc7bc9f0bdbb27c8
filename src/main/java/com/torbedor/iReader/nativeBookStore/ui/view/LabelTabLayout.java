/*
 * A TabLayout that draws a white badge dot on each tab whose index is in badgePositions. addBadge
 * and removeBadge change the set and request a redraw. dispatchDraw draws the children first and
 * then places each dot relative to the matching tab view.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

import java.util.HashSet;
import java.util.Set;

public class LabelTabLayout extends TabLayout {
    private Paint paint;
    private int marginEnd;
    private int dotRadius;
    /**
     * Tab indices, kept in a set so that adding the same position twice draws one dot.
     */
    private Set<Integer> badgePositions = new HashSet<Integer>();

    public LabelTabLayout(Context context) {
        super(context);
        initPaint();
    }

    public LabelTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.public_white));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        this.dotRadius = Util.dipToPixel(getContext(), 3);
        this.marginEnd = Util.dipToPixel(getContext(), 15);
    }

    public void addBadge(int position) {
        badgePositions.add(position);
        invalidate();
    }
    public void removeBadge(int position) {
        // Redraws only when the position was actually present.
        if (badgePositions.contains(position)) {
            badgePositions.remove(position);
            invalidate();
        }
    }

    public void clearBadges() {
        // Does not request a redraw, so dots already drawn stay on screen until something else
        // invalidates the view.
        badgePositions.clear();
    }

    public boolean hasBadges() {
        return !badgePositions.isEmpty();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Child 0 is treated as the container of the tab views. Positions beyond its child count
        // are skipped below.
        if (getChildAt(0) == null) {
            return;
        }
        ViewGroup tabContainer = (ViewGroup) getChildAt(0);
        for (int position : badgePositions) {
            if(tabContainer.getChildAt(position) == null )
                continue;
            int x = tabContainer.getChildAt(position).getRight();
            int y = tabContainer.getChildAt(position).getTop();
            // The dot's centre is 15 dp in from the tab's right edge and 15 dp down from its top.
            canvas.drawCircle(x - marginEnd, y + marginEnd, dotRadius, paint);
        }
    }
}
