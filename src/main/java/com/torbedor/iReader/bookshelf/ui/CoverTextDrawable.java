/*
 * Draws a cover placeholder: a filled background with rounded bottom corners and one line of text
 * centred on it, cut off where it would overflow. The paints are built once in the constructor,
 * and the text from setText is measured again on every draw call. The size constants are computed
 * from the application context when the class loads.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

public class CoverTextDrawable extends BitmapDrawable {

    private String text;
    private Paint bgPaint;
    private TextPaint textPaint;
    public static final int LINE_HEIGHT = Util.dipToPixel2(IreaderApplication.getInstance(), 21);
    public static final int MARGIN = Util.dipToPixel2(IreaderApplication.getInstance(), 6);
    public static final float CORNER_RADIUS = Util.dipToPixel2(IreaderApplication.getInstance(), 3);

    private int textX;
    private int textY;

    public CoverTextDrawable() {
        initPaints();
    }

    public void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(IreaderApplication.getInstance().getResources().getColor(R.color.bookshelf_top_bg));
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(IreaderApplication.getInstance().getResources().getColor(R.color.public_white));
        textPaint.setTextSize(Util.sp2px(IreaderApplication.getInstance(), 11));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect src = getBounds();
        // The plain rectangle stops MARGIN above the bottom and the rounded one covers the last 2
        // * MARGIN, so their overlap hides the rounded top corners and only the bottom ones show.
        RectF rect = new RectF(src.left, src.bottom - MARGIN * 2, src.right, src.bottom);

        canvas.drawRect(src.left, src.top, src.right, src.bottom - MARGIN, bgPaint);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, bgPaint);

        if (!TextUtils.isEmpty(text)) {
            float[] widths = new float[text.length()];
            textPaint.getTextWidths(text, widths);
            float targetWidths = getBounds().width() - MARGIN;
            float w = 0;
            int last;
            // Stops at the first character that pushes the running width past the bounds width
            // less MARGIN, and that character is dropped; e.g. 10 px characters with a 40 px width
            // and MARGIN 6 give a 34 px limit and keep 3 characters. No ellipsis is added.
            for (last = 0; last < widths.length; last++) {
                w += widths[last];
                if (w > targetWidths) {
                    break;
                }
            }
            String prefix = text.substring(0, last);

            // 绘制文字
            Rect textBounds = new Rect();
            textPaint.getTextBounds(prefix, 0, prefix.length(), textBounds);
            // Centring uses only the bounds' width and height, so positions are offsets from the
            // canvas origin rather than from bounds.left and bounds.top.
            textX = (getBounds().width() - (textBounds.right - textBounds.left)) / 2;
            textY = (getBounds().height() - (int) (textPaint.descent() - textPaint.ascent())) / 2;
            // textY is the top of the text line; subtracting the negative ascent moves it down to
            // the baseline.
            canvas.drawText(prefix, textX, textY - textPaint.ascent(), textPaint);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

}
