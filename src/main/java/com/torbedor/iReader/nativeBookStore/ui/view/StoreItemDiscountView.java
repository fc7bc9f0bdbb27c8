/*
 * A store item view that draws a struck-through original price and, right after it, a discount
 * price in its info area. onDraw replaces the base drawing sequence with its own order. The
 * discount text is placed using the original price's width plus 1 dp, and that width is cached in
 * the shared TextLayoutCache.chapterEntries keyed by the original price string. The price setters
 * invalidate only infoRect.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

import app.bookstore.BadgePainter;
import app.bookstore.TextLayoutCache;

public class StoreItemDiscountView extends StoreItemView {

    private String oriPriceText;
    private String discountPriceText;
    protected TextPaint discountPaint = new TextPaint();
    protected TextPaint oriPaint = new TextPaint();

    public StoreItemDiscountView(Context context) {
        super(context);
        initViews();
    }

    public StoreItemDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later calls paint over earlier ones, so the shadows, download shadow and progress cover
        // the prices.
        drawCoverAnimation(canvas);
        BadgePainter.drawBadge(canvas, coverRect, cornerType);
        drawBookName(canvas);
        drawOriPrice(canvas);
        drawDiscountPrice(canvas);
        drawShadows(canvas);
        drawDownloadShadow(canvas);
        drawProgress(canvas, progress);
    }

    private void initViews() {
        // itemHeight is replaced with the discount-item height after the super constructor has
        // run.
        itemHeight = getResources().getDimension(R.dimen.height_store_mul_discount_item);
        discountPaint.setAntiAlias(true);
        discountPaint.setTextSize(Util.dipToPixel(IreaderApplication.getInstance(), 9.5f));
        discountPaint.setColor(getContext().getResources().getColor(R.color.store_text_color_discount));
        oriPaint.setTextSize(Util.dipToPixel(IreaderApplication.getInstance(), 9.5f));
        oriPaint.setColor(getContext().getResources().getColor(R.color.store_text_color_ori));
        // setFlags replaces all flags, so anti-aliasing is set here together with the
        // strike-through.
        oriPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    protected void drawOriPrice(Canvas canvas) {
        if (!TextUtils.isEmpty(oriPriceText)) {
            // Nothing is drawn while the price is null or empty.
            canvas.drawText(oriPriceText, contentRect.left + contentPadding + textMargin, textY, oriPaint);
        }
    }

    protected void drawDiscountPrice(Canvas canvas) {

        if (!TextUtils.isEmpty(discountPriceText)) {
            // Width of the original price text is cached per price string
            TextLayoutCache.LayoutEntry entry = TextLayoutCache.chapterEntries.get(oriPriceText);
            if (entry == null) {
                entry = new TextLayoutCache.LayoutEntry();
                // The entry's top field stores the width. For example, if "30" measures 11 px and
                // 1 dp is 3 px, top is 14 and the discount text starts 14 px to the right. This
                // needs oriPriceText to be set whenever discountPriceText is.
                entry.top = oriPaint.measureText(oriPriceText) + Util.dipToPixel(getContext(), 1);
                TextLayoutCache.chapterEntries.put(oriPriceText, entry);
            }
            canvas.drawText(discountPriceText, contentRect.left + contentPadding + textMargin + entry.top, textY, discountPaint);
        }
    }

    public void setOriPrice(int price) {
        this.oriPriceText = String.valueOf(price);
        // The casts truncate infoRect's float bounds to whole pixels for the dirty rectangle.
        invalidate((int) infoRect.left, (int) infoRect.top, (int) infoRect.right, (int) infoRect.bottom);
    }

    public void setDiscountPrice(int price) {
        // For price 20 this gives a leading space, "20", and then the icoins string. Because one
        // operand is a String, the char is concatenated rather than added as a number.
        this.discountPriceText = ' ' + String.valueOf(price) +
                getContext().getResources().getString(R.string.icoins);
        invalidate((int) infoRect.left, (int) infoRect.top, (int) infoRect.right, (int) infoRect.bottom);
    }

}
