/*
 * Lays out its children as a RelativeLayout. After they are drawn, it optionally overlays a
 * rounded, semi-transparent "index / count" page indicator in the bottom-left corner. setPage and
 * setShowIndicator only store values, which are read on the next draw. All sizes are converted
 * from dp or sp once, when the view is built.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torbedor.iReader.tools.Util;

public class GalleryRelativeLayout extends RelativeLayout {

    public GalleryRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public GalleryRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GalleryRelativeLayout(Context context) {
        super(context);
        initPaint();
    }

    private int pageIndex;

    private int pageCount;

    private boolean showIndicator;

    /**
     * Field initialisers run after the super constructor and before initPaint, so getContext() is
     * already available for these conversions.
     */
    private int indicatorRight = Util.dipToPixel(getContext(), 50);

    private int indicatorHeight = Util.dipToPixel(getContext(), 30);

    private int bottomMargin = Util.dipToPixel(getContext(), 20);

    private int padding = Util.dipToPixel(getContext(), 10);

    private int indicatorTextSize = Util.sp2px(getContext(), 12.0F);

    private Paint indicatorPaint;

    private void initPaint() {
        indicatorPaint = new Paint();

    }

    public void setShowIndicator(boolean show) {
        showIndicator = show;
    }

    public void setPage(int index, int count) {
        pageIndex = index;
        pageCount = count;
    }

    /**
     * Drawing after super.dispatchDraw puts the indicator on top of every child.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showIndicator) {
            indicatorPaint.setColor(0x55000000);
            canvas.drawRoundRect(
                    new RectF(padding, getHeight() - indicatorHeight, indicatorRight, getHeight() - padding), padding, padding, indicatorPaint);
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(0xffffffff);
            textPaint.setTextSize(indicatorTextSize);
            // The stored values are printed as given, for example 3 and 12 give "3 / 12", with no
            // adjustment to make the index 1-based.
            String indicatorText = pageIndex + " / " + pageCount;

            final float[] widths = new float[indicatorText.length()];
            textPaint.getTextWidths(indicatorText, widths);
            float textWidth = 0;
            // The text width is the sum of the per-character widths.
            for (float char_width : widths) {
                textWidth += char_width;
            }
            float textHeight = (Math.abs(textPaint.ascent()) + textPaint.descent());
            // Centring: x places the text's middle at indicatorHeight, 30 dp, which is the
            // midpoint of the 10 to 50 dp box. The baseline puts the text box's middle at height
            // minus bottomMargin, 20 dp up, which is the midpoint of the box's 30 to 10 dp span.
            canvas.drawText(indicatorText, indicatorHeight - textWidth / 2, getHeight() - bottomMargin - textHeight / 2 + Math.abs(textPaint.ascent()), textPaint);
        }
    }

}
