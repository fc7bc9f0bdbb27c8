/*
 * Text view that can paint a small filled orange dot near its top-right corner after drawing its
 * text. The dot is hidden until setEnableDot(true) is called. Its radius, right margin and
 * vertical center are fixed dp values converted once at construction.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.torbedor.iReader.tools.Util;

/**
 * 右上角带有标记小圆点的TextView
 */

public class DotLabelTextView extends AppCompatTextView {

    private Paint dotPaint;
    private float dotRadius;
    private int marginRight;
    private int dotCenterY;
    private boolean dotEnabled;    //小圆点是否可见

    public DotLabelTextView(Context context) {
        super(context);
        initDot(context);
    }

    public DotLabelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDot(context);
    }

    public DotLabelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDot(context);
    }

    private void initDot(Context context) {
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#ff7404"));

        dotRadius = Util.dipToPixel(context, 4);
        marginRight = Util.dipToPixel(context, 8);
        dotCenterY = Util.dipToPixel(context, 18);    //圆点中心的纵坐标
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotEnabled) {
            // The center x is width - 8dp - 4dp, so the dot's right edge sits 8dp from the view
            // edge. The center y stays at 18dp whatever the view height.
            canvas.drawCircle(getMeasuredWidth() - marginRight - dotRadius, dotCenterY, dotRadius, dotPaint);
        }
    }

    public void setEnableDot(boolean enable) {
        // No invalidate is issued, so the change shows on the next redraw.
        this.dotEnabled = enable;
    }
}
