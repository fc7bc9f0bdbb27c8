/*
 * Draws a block of wrapped 12dp text inside a 12dp padding. The view height is set from the text
 * layout. The layout is built in onMeasure and cached in TextLayoutCache.longLayouts under a
 * caller-supplied key, so views that share a key reuse the same layout. onDraw only translates by
 * the padding and draws whatever layout the last measure pass found. Callers must use
 * setTextAndKey so the key and text change together and a relayout is requested.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.bookstore.TextLayoutCache;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

public class CustomTextView extends View {
    private String                 text;
    private StaticLayout          layout;
    private long cacheKey;
    private int padding;
    /**
     * One paint shared by every instance, sized once when the class loads.
     */
    private static TextPaint sTextPaint = new TextPaint();

    static {
        sTextPaint.setTextSize(Util.dipToPixel(IreaderApplication.getInstance().getResources(), 12));
    }

    public CustomTextView(Context context) {
        super(context);
        initPadding();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
    }

    private void initPadding() {
        padding = Util.dipToPixel(IreaderApplication.getInstance().getResources(), 12);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Empty or null text measures the view to zero height.
        if (TextUtils.isEmpty(text)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // A cached layout for the key is used as is, even if the text or width has changed
            // since it was built.
            layout = TextLayoutCache.longLayouts.get(cacheKey);
            if (layout == null) {
                // Wrap width is the offered width minus padding on both sides; 720px becomes
                // 696px.
                int textWidth = MeasureSpec.getSize(widthMeasureSpec) - padding * 2;
                layout = new StaticLayout(text, sTextPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                TextLayoutCache.longLayouts.put(cacheKey, layout);
            }
            // Height is the text height plus top and bottom padding; a 300px layout gives 324px.
            int textHeight = layout.getHeight() + padding * 2;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setTextAndKey(long cacheKey, String text) {
        this.cacheKey = cacheKey;
        this.text = text;
        // Triggers a new measure pass, which looks up or builds the layout for the new key.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moves the origin to the padded corner so the layout draws inside the padding.
        canvas.translate(padding, padding);
        if (layout != null) {
            layout.draw(canvas);
        }
    }
}
