/*
 * The cover header of a book-list detail: up to four book covers side by side (slots 0-3) over a
 * background (slot 4, the blurred first cover). Its height is fixed when it is made, so the
 * screen can size its title fade from viewHeight before the first layout.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.tools.Util;

public class ViewHeadDetail extends View {
    public final int viewHeight;
    private final Drawable[] covers = new Drawable[5];
    private int coverCount = 4;

    public ViewHeadDetail(Context context) {
        this(context, null);
    }

    public ViewHeadDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewHeight = Util.dipToPixel(context, 200);
        setBackgroundColor(Color.rgb(43, 44, 47));
    }

    /** Slot 0 to 3 for the covers, 4 for the background. */
    public void setCoverImage(int index, Drawable drawable) {
        covers[index] = drawable;
    }

    public void setCoverCount(int count) {
        coverCount = count;
        invalidate();
    }

    public int getTotalHeight() {
        return viewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (covers[4] != null) {
            covers[4].setBounds(0, 0, getWidth(), getHeight());
            covers[4].draw(canvas);
        }
        int h = getHeight() / 2;
        int w = h * 3 / 4;
        int gap = w / 6;
        int left = (getWidth() - coverCount * w - (coverCount - 1) * gap) / 2;
        int top = (getHeight() - h) / 2;
        for (int i = 0; i < coverCount; i++) {
            if (covers[i] != null) {
                int x = left + i * (w + gap);
                covers[i].setBounds(x, top, x + w, top + h);
                covers[i].draw(canvas);
            }
        }
    }
}
