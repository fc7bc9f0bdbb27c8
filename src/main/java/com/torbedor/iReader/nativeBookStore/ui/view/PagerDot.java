/*
 * Draws a horizontal row of grey dots with one white dot that slides between them as a pager
 * moves. Dot diameter comes from the view height and the row is centred in the view width.
 * setPositionAndOffset moves the white dot and redraws. setCount resets the cached offset so the
 * next draw centres the row again.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

public class PagerDot extends View {

    private int count;
    private int position;
    private float positionOffset;
    private int dotRadius;
    private int dotSize;
    private int offsetX;
    private Paint paint;
    /**
     * Static, so the 6 dp spacing is computed once from the application instance and shared by all
     * instances.
     */
    private static final int dotSpacing = Util.dipToPixel(IreaderApplication.getInstance(), 6);

    public PagerDot(Context context) {
        super(context);
        initPaint();
    }

    public PagerDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PagerDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setCount(int count) {
        this.count = count;
        this.offsetX = 0;
    }

    public void setPositionAndOffset(int position, float positionOffset) {
        // The offset is clamped to 0..1, so the white dot never goes past the next slot after
        // position.
        if (positionOffset > 1)
            positionOffset = 1;
        if (positionOffset < 0)
            positionOffset = 0;
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size and radius are cached from the first draw with a non-zero height, so later height
        // changes are not picked up.
        if (dotRadius == 0) {
            dotSize = getHeight();
            dotRadius = getHeight() / 2;
        }
        // For example, count 3, height 12 px and spacing 6 px give 3*12 + 2*6 = 48. A width of 100
        // then gives offsetX 26. This is kept after the first non-zero result until the count changes.
        if (offsetX == 0) {
            int contentWidth = count * dotSize + (count - 1) * dotSpacing;
            offsetX = (getWidth() - contentWidth) / 2;
        }
        paint.setColor(0xFF666666);
        for (int i = 0; i < count; i++) {
            // With offsetX 26, size 12 and spacing 6, dot 1 is centred at 26 + 18 + 6 = 50 and
            // vertically at the radius.
            canvas.drawCircle(offsetX + i * (dotSize + dotSpacing) + dotRadius, dotRadius, dotRadius, paint);
        }
        paint.setColor(0xFFFFFFFF);
        // The white dot moves between slots in proportion to the offset, so position 1 with offset
        // 0.5 gives 26 + 18 + 6 + 9 = 59.
        canvas.drawCircle(offsetX + position * (dotSize + dotSpacing) + dotRadius + positionOffset * (dotSize + dotSpacing), dotRadius, dotRadius, paint);
    }
}
