/*
 * Adds to BottomLineLinearLayout a filled red circle drawn over its children, either a small plain
 * dot or a larger badge holding a count. dispatchDraw paints the circle after the children so it
 * sits on top. Its center is recomputed on every measure and every time the dot style changes.
 * setDotEnable and setRedDotDisplay show it, hideDot hides it, and each of them posts a redraw for
 * the next animation frame.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

public class DotBottomLineLinearLayout extends BottomLineLinearLayout {
    private boolean dotVisible;
    private int dotX, dotY;
    /**
     * With value 1, which nothing in this class changes, the dot sits dotRightOffset plus
     * dotRadius in from the right edge.
     */
    private int dotAlignment = 1;
    private int dotRadius;
    private int dotColor;
    private int originX;
    private int dotRightOffset;
    private Paint dotPaint;
    private String badgeText;
    private TextPaint badgeTextPaint;
    private int textWidth;
    /**
     * Badge radius of 10dp, against 4dp for a plain dot, to leave room for the number.
     */
    private static final int BADGE_RADIUS_WIDE = Util.dipToPixel(IreaderApplication.getInstance(), 10);
    private static final int DOT_RADIUS = Util.dipToPixel(IreaderApplication.getInstance(), 4);
    private static final int BADGE_TEXT_OFFSET = Util.dipToPixel(IreaderApplication.getInstance(), 4);
    public static final int DOT_STYLE_PLAIN = 0;
    public static final int DOT_STYLE_BADGE = 1;

    public DotBottomLineLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Radius, color and offset are set before init because init builds the paints only when
        // the radius is positive.
        dotRadius = Util.dipToPixel(IreaderApplication.getInstance(), 4);
        dotColor = Color.parseColor("#ff5252");
        dotRightOffset = Util.dipToPixel(IreaderApplication.getInstance(), 20);
        init(context);
    }

    public DotBottomLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = Util.dipToPixel(IreaderApplication.getInstance(), 4);
        dotColor = Color.parseColor("#ff5252");
        dotRightOffset = Util.dipToPixel(IreaderApplication.getInstance(), 20);
        init(context);
    }

    public DotBottomLineLinearLayout(Context context) {
        super(context);
        dotRadius = Util.dipToPixel(IreaderApplication.getInstance(), 4);
        dotColor = Color.parseColor("#ff5252");
        dotRightOffset = Util.dipToPixel(IreaderApplication.getInstance(), 20);
        init(context);
    }

    private void init(Context context) {
        if (dotRadius > 0) {
            dotPaint = new Paint();
            dotPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            dotPaint.setColor(dotColor);
            dotPaint.setStyle(Paint.Style.FILL);

            badgeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            badgeTextPaint.setColor(0xffffffff);
            badgeTextPaint.setTextSize(Util.sp2px(context, 12));
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The radius check also keeps dotPaint from being used when init did not create it.
        if (dotRadius > 0 && dotVisible) {
            canvas.drawCircle(dotX, dotY, dotRadius, dotPaint);
            if (!TextUtils.isEmpty(badgeText)) {
                // Centered horizontally by half the measured text width; the baseline sits 4dp
                // below the circle's center.
                canvas.drawText(badgeText, dotX - textWidth / 2, dotY + BADGE_TEXT_OFFSET, badgeTextPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateDotPosition();
    }

    private void updateDotPosition() {
        if (dotRadius > 0) {
            if (dotAlignment == 1) {
                // For example, a measured width of 300px, an offset of 60px and a radius of 12px
                // put the center at x = 228.
                dotX = getMeasuredWidth() - dotRightOffset - dotRadius;
            } else {
                dotX = originX;
            }
            dotY = getMeasuredHeight() / 2;
        }
    }

    /**
     * Always switches to the plain dot and drops any badge text; passing false hides the dot but
     * still resets the radius.
     */
    public void setDotEnable(boolean enable) {
        dotVisible = enable;
        dotRadius = DOT_RADIUS;
        badgeText = null;
        updateDotPosition();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setRedDotDisplay(int style) {
        dotVisible = true;
        // Zero or negative means a plain dot. A positive value is shown as its number, capped as
        // "99+": 7 shows "7" and 120 shows "99+". The text width is measured here so dispatchDraw
        // can center it.
        if (style <= 0) {
            dotRadius = DOT_RADIUS;
            badgeText = null;
        } else {
            dotRadius = BADGE_RADIUS_WIDE;
            badgeText = style > 99 ? "99+" : String.valueOf(style);
            textWidth = (int) badgeTextPaint.measureText(badgeText);
        }

        // dotX depends on the radius just changed, so the position is recomputed before the
        // redraw.
        updateDotPosition();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void hideDot() {
        dotVisible = false;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
