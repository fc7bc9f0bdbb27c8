/*
 * A LinearLayout that draws a horizontal line along its top edge, over its children. The line's
 * height, color, side insets and on/off flag come from XML attributes, and the setters change them
 * at run time.
 */
package com.torbedor.iReader.bookclub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jhq.fenai.R;

public class TopLineLinearLayout extends LinearLayout {
    private int lineHeight;
    private int linePaddingLeft;
    private int linePaddingRight;
    private int lineColor;
    private Paint linePaint;
    private boolean lineEnabled;

    /**
     * Skips initAttrs, so linePaint stays null and an instance built this way draws no line, even
     * after the setters run.
     */
    public TopLineLinearLayout(Context context) {
        super(context);

    }

    public TopLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
    }

    public TopLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
    }

    public TopLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomLineLinearLayout,
                defStyleAttr, defStyleRes);

        // Attributes are read by index 0 to 4 of the BottomLineLinearLayout styleable, so they
        // depend on its attribute order; height and insets default to 0 and the flag to true.
        lineHeight = ta.getDimensionPixelSize(0, 0);
        lineColor = ta.getColor(1, Color.parseColor("#f3f3f3"));
        linePaddingLeft = ta.getDimensionPixelSize(2, 0);
        linePaddingRight = ta.getDimensionPixelSize(3, 0);
        lineEnabled = ta.getBoolean(4, true);
        ta.recycle();

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(lineColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after super.dispatchDraw so that the line sits over the children.
        super.dispatchDraw(canvas);
        if (lineEnabled && lineHeight > 0 && linePaint != null) {
            // Example: 720 px wide with insets of 30 and 30 and a height of 2 gives a rectangle
            // from (30, 0) to (690, 2).
            canvas.drawRect(linePaddingLeft, 0, getMeasuredWidth() - linePaddingRight, lineHeight, linePaint);
        }
    }

    /**
     * None of the setters calls invalidate, so a change shows at the next redraw.
     */
    public void setLineColor(@ColorInt int lineColor) {
        this.lineColor = lineColor;
        if (linePaint != null) {
            linePaint.setColor(lineColor);
        }
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineEnable(boolean enable) {
        this.lineEnabled = enable;
    }

    public void setLinePaddingLeft(int padding) {
        linePaddingLeft = padding;
    }

    public void setLinePaddingRight(int padding) {
        linePaddingRight = padding;
    }
}
