/*
 * Draws a horizontal line along the bottom edge of a LinearLayout, on top of its children. The
 * line's height, colour, side insets and on/off switch come from the BottomLineLinearLayout
 * styleable attributes. They can also be changed through the setters, and dispatchDraw reads them
 * on every draw.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jhq.fenai.R;

public class BottomLineLinearLayout extends LinearLayout
{
    private int lineHeight;
    private int lineColor;
    private int linePaddingLeft;
    private int linePaddingRight;
    private boolean lineEnable;
    private Paint linePaint;

    public BottomLineLinearLayout(Context context)
    {
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public BottomLineLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public BottomLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public BottomLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        // With no AttributeSet nothing is read. lineHeight stays 0, lineEnable stays false and
        // lineColor stays 0, so no line is drawn until the setters change them.
        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomLineLinearLayout, defStyleAttr,
                    defStyleRes);
            // Indices 0 to 4 of the styleable are height, colour, left inset, right inset and
            // enable. Their defaults are 0, #f3f3f3, 0, 0 and true.
            lineHeight = a.getDimensionPixelSize(0, 0);
            lineColor = a.getColor(1, Color.parseColor("#f3f3f3"));
            linePaddingLeft = a.getDimensionPixelSize(2, 0);
            linePaddingRight = a.getDimensionPixelSize(3, 0);
            lineEnable = a.getBoolean(4, true);

            a.recycle();
        }
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(lineColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // The line is drawn after the children so it covers them. For a 1080 by 150 view with
        // lineHeight 2 and insets of 30, the rectangle is 30, 148, 1050, 150.
        super.dispatchDraw(canvas);
        if (lineEnable && lineHeight > 0 && linePaint != null) {
            canvas.drawRect(linePaddingLeft, getMeasuredHeight() - lineHeight, getMeasuredWidth() - linePaddingRight,
                    getMeasuredHeight(), linePaint);
        }
    }

    public void setLineColor(@ColorInt int lineColor)
    {
        this.lineColor = lineColor;
        linePaint.setColor(this.lineColor);
    }

    /**
     * The setters do not invalidate, so a change shows on the next draw.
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
