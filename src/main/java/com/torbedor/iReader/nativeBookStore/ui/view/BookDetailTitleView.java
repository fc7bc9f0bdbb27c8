/*
 * Draws a title bar whose background, bottom shadow and single line of white text fade together
 * under one alpha value. setText shortens the text, and setBitmap or setColor chooses the
 * background. setAlpha changes only the field that dispatchDraw reads, and dispatchDraw paints
 * these layers before the child views.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

public class BookDetailTitleView extends FrameLayout
{
    /**
     * setText keeps titles of up to 12 characters. A 15-character title becomes its first 11
     * characters plus "...". The text must not be null because its length is read first.
     */
    private final int maxTextLength = 12;
    private final int textX = Util.dipToPixel(getContext(), 55);
    /**
     * Strip at the bottom that only the shadow uses; the background and the text centring leave it
     * out.
     */
    private final int bottomBarHeight = Util.dipToPixel(getContext(), 10);
    private float textY;
    private Bitmap shadowBitmap;
    /**
     * Starts at 0, so the background and text stay invisible until setAlpha raises it.
     */
    private float alpha = 0;
    private String text;
    private Drawable background;
    private TextPaint textPaint;

    public BookDetailTitleView(Context context)
    {
        super(context);
        initViews();
    }

    public BookDetailTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public BookDetailTitleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews()
    {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Util.sp2px(getContext(), 17.0f));
        shadowBitmap = VolleyLoader.getInstance().get(getContext(), R.drawable.bookshelf_header_shadow);
    }

    public void setText(String text)
    {
        if (text.length() > maxTextLength)
        {
            this.text = text.substring(0, maxTextLength - 1) + "...";
        } else
        {
            this.text = text;
        }
    }

    public void setBitmap(Bitmap bitmap)
    {
        if (bitmap == null || bitmap.isRecycled())
        {
            return;
        }
        background = new BitmapDrawable(bitmap);
        invalidate();
    }

    public void setColor(@ColorInt int color)
    {
        background = new ColorDrawable(color);
        invalidate();
    }

    @Override
    public void setAlpha(float alpha)
    {
        this.alpha = alpha;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        int intAlpha = (int) (alpha * 255);
        if (alpha > 0 && background != null)
        {
            background.setAlpha(intAlpha);
            background.setBounds(0, 0, getWidth(), getHeight() - bottomBarHeight);
            background.draw(canvas);
        }
        // The shadow appears only once alpha reaches 1.
        if (alpha >= 1 && shadowBitmap != null && !shadowBitmap.isRecycled())
        {
            canvas.drawBitmap(shadowBitmap, null, new Rect(0, getHeight() -
                    bottomBarHeight, getWidth(), getHeight()), null);
        }
        if (!TextUtils.isEmpty(text))
        {
            // 计算字体y位置,使之居中
            if (textY <= 0)
            {
                // ascent is negative, so textHeight is the text height with a minus sign. For a
                // 100 px view, a 20 px bar, no padding, ascent -16 and descent 4, the baseline is
                // 46, which centres the glyphs in the upper 80 px. The result is reused while it
                // stays positive.
                float textHeight = (textPaint.ascent() - textPaint.descent());
                textY = getPaddingTop() + (getHeight() - bottomBarHeight - getPaddingTop() -
                        textHeight) / 2 - textPaint.descent();
            }
            textPaint.setARGB(intAlpha, 0xff, 0xff, 0xff);
            canvas.drawText(text, textX, textY, textPaint);
        }
        // Children are drawn last, on top of these layers.
        super.dispatchDraw(canvas);
    }
}
