/*
 * Draws a horizontal line through the vertical middle of the text view, across its full width,
 * after the normal text drawing, so the line lies on top of the text. The line color follows
 * setTextColor(int).
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

/**
 * 删除线效果的TextView
 */

public class DeleteLineTextView extends AppCompatTextView {

    private Paint linePaint;

    public DeleteLineTextView(Context context) {
        super(context);
        initPaint();
    }

    public DeleteLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DeleteLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // One dp thick. Until setTextColor(int) runs, the paint keeps its default black color.
        linePaint.setStrokeWidth(Util.dipToPixel(IreaderApplication.getInstance(), 1));
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
        // The paint is created only after the super constructor returns, so calls made before that
        // find it null and leave the line color unset.
        if (linePaint != null) {
            linePaint.setColor(color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer half of the measured height. The line spans the whole view width, not just the
        // text.
        int y = getMeasuredHeight() / 2;    //中线
        canvas.drawLine(0, y, getMeasuredWidth(), y, linePaint);
    }

}
