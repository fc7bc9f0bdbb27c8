/*
 * Draws a badge: an icon stretched over the bounds with short white bold text centred on top. With
 * autoSize, setText resizes the bounds into a square that fits the text plus padding; without it,
 * the caller sets the bounds. Nothing is drawn while the text is empty.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.tools.Util;

public class BadgeDrawable extends Drawable {

    private static final int PADDING = 10;

    private final int padding;

    private final Context context;

    private final Paint paint;

    private String text = "";

    private final boolean autoSize;

    private final Drawable icon;

    /**
     * size is the text size in pixels and imageId the background drawable; the two-argument
     * constructor uses a 10 dp text size and the default badge image.
     */
    public BadgeDrawable(Context context, boolean autoSize, int imageId, int size) {
        this.context = context;
        this.autoSize = autoSize;
        padding = Util.dipToPixel(context, PADDING);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextSize(size);
        icon = context.getResources().getDrawable(imageId);
    }

    public BadgeDrawable(Context context, boolean autoSize) {
        this(context, autoSize, R.drawable.books_management_num, Util.dipToPixel(context, 10));
    }

    public void setText(String text) {
        this.text = text;
        if (autoSize) {
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            // The square's side is the larger text dimension plus PADDING on each side, using the
            // raw constant in pixels rather than the dp-converted padding field; e.g. text bounds
            // of 14 by 10 give a 34 by 34 square.
            int t = Math.max(rect.width(), rect.height());
            Rect r = new Rect(0, 0, t + PADDING * 2, t + PADDING * 2);
            setBounds(r);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        if (icon == null || TextUtils.isEmpty(text)) {
            return;
        }

        Rect rect = getBounds();
        icon.setBounds(rect);
        icon.draw(canvas);
        UiUtil.drawTextLine(canvas, text, new RectF(rect), Gravity.CENTER, paint);

    }

    /**
     * Alpha and colour filters have no effect on this drawable.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

}
