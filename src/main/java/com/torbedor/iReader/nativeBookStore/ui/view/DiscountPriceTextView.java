/*
 * Draws a sale price, an original price and an optional voucher label on a single text row.
 * setPrice stores the two strings and measureTexts caches their pixel widths, which onDraw then
 * uses to place each piece from left to right. The sale price is orange; the original price
 * follows it with a line struck through it; the voucher label comes last with a short line of its
 * own. setIsVouchers has to be called before setPrice, because only measureTexts measures the
 * voucher label, and only when the flag is already set.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

/**
 * 折扣价和原价
 *
 */
public class DiscountPriceTextView extends View {

    /**
     * One paint serves both text sizes (12sp and 10sp), so onMeasure, onDraw and measureTexts each
     * set the size before using it.
     */
    private TextPaint textPaint;

    private String vouchersText;
    private String originalPriceText;
    private String priceText;
    /* PriceText 的宽度 */
    private int priceWidth = 0;
    /* 代金券的宽度，高度 */
    private int vouchersWidth, vouchersHeight;

    /**
     * Cached on the first voucher draw; 0 means not yet computed.
     */
    private int vouchersY;

    private int originalPriceWidth;

    /* 是否绘制代金券 */
    private boolean isVouchers;

    /* 折扣价 和 原价 间距 */
    private final int priceGap = Util.dipToPixel(getContext(), 5);
    /* 除去代金券 两边短短的线 的间距 */
    private final int lineInset = Util.dipToPixel(getContext(), 3);

    private final int textSize = Util.sp2px(getContext(), 12);
    private final int vouchersTextSize = Util.sp2px(getContext(), 10);

    public DiscountPriceTextView(Context context) {
        super(context);
        init();
    }

    public DiscountPriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscountPriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
            final float height = textPaint.descent() - textPaint.ascent();
            // Width comes from the measure spec; height is one 12sp text line plus one pixel.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) height + 1);
        }
    }

    public void setIsVouchers(boolean is) {
        isVouchers = is;
    }

    private void init() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(Util.dipToPixel(getContext(), 0.5f));
        vouchersText = IreaderApplication.getInstance().getString(R.string.book_detail_buy_vouchers);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textPaint.setTextSize(textSize);
        boolean hasPrice = !TextUtils.isEmpty(priceText);
        if (hasPrice) {
            textPaint.setColor(0xFFFF9365);
            canvas.drawText(priceText, 0,
                    -textPaint.ascent(),
                    textPaint);
        }
        if (hasPrice) {
            // The original price is dimmer when a sale price sits beside it and brighter when it
            // is shown alone.
            textPaint.setColor(0x66FFFFFF);
        } else {
            textPaint.setColor(0xCDFFFFFF);
        }
        if (!TextUtils.isEmpty(originalPriceText)) {
            canvas.drawText(originalPriceText, hasPrice ? priceWidth : 0,
                    -textPaint.ascent(), textPaint);
        }
        if (hasPrice) {
            // Strike line through the vertical middle of the original price, drawn with the same
            // paint at a 0.5dp stroke.
            canvas.drawLine(priceWidth, getHeight() / 2, priceWidth + originalPriceWidth, getHeight() / 2, textPaint);
        }

        if (isVouchers) {
            textPaint.setColor(0x66FFFFFF);
            textPaint.setTextSize(vouchersTextSize);
            int vouchersX;
            if (vouchersY == 0) {
                // Centers the smaller label vertically; for example, a 20px view and a 14px label
                // give y = 3, and the baseline is drawn at 3 minus the ascent.
                vouchersY = (getHeight() - vouchersHeight) / 2;
            }
            if (hasPrice) {
                // For example, priceWidth 40 (35 of text plus a 5 gap), original width 30 and a 5
                // gap put the label at x = 75.
                vouchersX = priceWidth + originalPriceWidth + priceGap;
            } else {
                vouchersX = originalPriceWidth + priceGap;
            }
            canvas.drawText(vouchersText, vouchersX,
                    vouchersY - textPaint.ascent(), textPaint);
            // A short line through the label, pulled in lineInset from each end.
            canvas.drawLine(vouchersX + lineInset, getHeight() / 2, vouchersX + vouchersWidth - lineInset, getHeight() / 2, textPaint);
        }
    }

    public void setPrice(String salePrice, String originalPrice) {
        priceText = salePrice;
        originalPriceText = originalPrice;
        measureTexts();
    }

    private void measureTexts() {
        Rect rect = new Rect();
        textPaint.setTextSize(textSize);
        if (!TextUtils.isEmpty(priceText)) {
            textPaint.getTextBounds(priceText, 0, priceText.length(), rect);
            // getTextBounds gives the tight pixel bounds of the string; the gap is added so the
            // next piece starts after it.
            priceWidth = rect.width() + priceGap;
        }
        if (!TextUtils.isEmpty(originalPriceText)) {
            textPaint.getTextBounds(originalPriceText, 0, originalPriceText.length(), rect);
            // Unlike priceWidth, an empty original price resets the width to 0.
            originalPriceWidth = rect.width();
        } else {
            originalPriceWidth = 0;
        }
        // The voucher size is measured only when the flag is already set, which is why
        // setIsVouchers must come first.
        if (isVouchers && !TextUtils.isEmpty(vouchersText)) {
            textPaint.setTextSize(vouchersTextSize);
            textPaint.getTextBounds(vouchersText, 0, vouchersText.length(), rect);
            vouchersWidth = rect.width();
            vouchersHeight = (int) (textPaint.descent() - textPaint.ascent());
        }
        invalidate();
    }
}
