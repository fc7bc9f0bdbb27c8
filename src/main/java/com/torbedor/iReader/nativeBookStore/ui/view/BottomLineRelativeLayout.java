/*
 * Draws a horizontal line along the bottom edge of a RelativeLayout, on top of its children. It
 * reuses the BottomLineLinearLayout styleable attributes, and the setters can change them. Every
 * constructor reads the styleable, so views built in code start from the attribute defaults rather
 * than Java's zero values.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jhq.fenai.R;

public class BottomLineRelativeLayout extends RelativeLayout
{
    private int lineHeight;
    private int lineColor;
    private int linePaddingLeft;
    private int linePaddingRight;
    private boolean lineEnable;
    private Paint linePaint;

    public BottomLineRelativeLayout(Context context)
    {
        // No AttributeSet here, so readAttributes applies the styleable defaults and creates linePaint.
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public BottomLineRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public BottomLineRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr,0);
    }

    public BottomLineRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        // Reads even when attrs is null, so a view built in code starts with colour #f3f3f3 and
        // lineEnable true. lineHeight still defaults to 0, so no line shows until a height is set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomLineLinearLayout, defStyleAttr,
                defStyleRes);
        // Indices 0 to 4 are height, colour, left inset, right inset and enable.
        lineHeight = a.getDimensionPixelSize(0, 0);
        lineColor = a.getColor(1, Color.parseColor("#f3f3f3"));
        linePaddingLeft = a.getDimensionPixelSize(2, 0);
        linePaddingRight = a.getDimensionPixelSize(3, 0);
        lineEnable = a.getBoolean(4, true);

        a.recycle();
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(lineColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // Drawn after the children, across the measured width minus both insets and up from the
        // bottom by lineHeight pixels.
        super.dispatchDraw(canvas);
        if (lineEnable && lineHeight > 0 && linePaint != null) {
            canvas.drawRect(linePaddingLeft, getMeasuredHeight() - lineHeight, getMeasuredWidth() - linePaddingRight,
                    getMeasuredHeight(), linePaint);
        }
    }

    public void setLineColor(@ColorInt int lineColor)
    {
        this.lineColor = lineColor;
        // linePaint is created by readAttributes in every constructor.
        if (linePaint != null)
        {
            linePaint.setColor(this.lineColor);
        }
    }

    /**
     * The setters store values without invalidating, and the next draw uses them.
     */
    public void setLineHeight(int lineHeight)
    {
        this.lineHeight = lineHeight;
    }

    public void setLineEnable(boolean lineEnable)
    {
        this.lineEnable = lineEnable;
    }

    public void setLinePaddingLeft(int linePaddingLeft)
    {
        this.linePaddingLeft = linePaddingLeft;
    }

    public void setLinePaddingRight(int linePaddingRight)
    {
        this.linePaddingRight = linePaddingRight;
    }
}
