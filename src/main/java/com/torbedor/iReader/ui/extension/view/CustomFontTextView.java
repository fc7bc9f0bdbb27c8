/*
 * Draws one line of text segments, each painted with either a paint using the custom asset
 * typeface or a paint using the default font. With left gravity, segments run forward from x = 0.
 * With right gravity, they run backward from the right edge. All segments share one baseline,
 * placed above the bottom by the custom paint's descent. Setting new segments schedules a redraw.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

import java.util.List;

/**
 * 自定义多个模版的文字的View,适用于大面积的自定义字体
 */

public class CustomFontTextView extends View {

    /**
     * The list is kept by reference. When it is null or empty, nothing is drawn.
     */
    private List<TextSegment> segments;
    private TextPaint customPaint;
    private TextPaint normalPaint;
    private int gravity = Gravity.LEFT;

    public CustomFontTextView(Context context) {
        super(context);
        initPaints(context);
    }

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        customPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);    //抗锯齿
        customPaint.setTextSize(Util.sp2px(context, 14.0F));    //默认文本大小
        customPaint.setColor(context.getResources().getColor(R.color.color_ff333333));
        // The typeface is loaded from assets anew for every instance.
        customPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "CherryDin.OTF"));    //自定义的字体

        normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);    //默认字体
        normalPaint.setTextSize(Util.sp2px(context, 12.0F));    //默认文本大小
        normalPaint.setColor(context.getResources().getColor(R.color.color_ff333333));
    }

    /**
     * Sizes are in sp and are converted with Util.sp2px. No redraw is requested, so new sizes
     * appear on the next draw.
     */
    public void setFontSizes(int customSize, int normalSize) {
        customPaint.setTextSize(Util.sp2px(getContext(), customSize));
        normalPaint.setTextSize(Util.sp2px(getContext(), normalSize));
    }

    /**
     * 设置需要进行展示的文字组
     *
     * @param segments 待展示的文字组对象
     */
    public void setText(List<TextSegment> segments) {
        this.segments = segments;
        // Schedules the redraw for the next animation frame. The list is not copied, so later
        // edits to it show up on the next draw.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 设置文本的对齐方式，支持左对齐{@link Gravity#LEFT}和右对齐{@link Gravity#RIGHT}。
     *
     * @param gravity 对齐方式
     */
    public void setTextGravity(int gravity) {
        this.gravity = gravity;
        // Any value other than LEFT or RIGHT falls back to LEFT. No redraw is requested here.
        if (this.gravity != Gravity.LEFT && this.gravity != Gravity.RIGHT) {
            this.gravity = Gravity.LEFT;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segments != null && segments.size() > 0) {
            if (gravity == Gravity.LEFT) {
                float offset = 0;    //右位移
                for (int i = 0; i < segments.size(); i++) {
                    if (segments.get(i).type == FontType.NORMAL_FONT) {
                        // Both paints use the custom paint's descent, so segments of different
                        // sizes sit on one baseline near the bottom.
                        canvas.drawText(segments.get(i).text, offset, getMeasuredHeight() - customPaint.descent(), normalPaint);
                        // The offset advances by each drawn width. For example, if custom "12"
                        // measures 20px, the normal segment after it starts at x = 20. A segment
                        // with a null type is skipped and does not advance the offset.
                        offset += normalPaint.measureText(segments.get(i).text);
                    } else if (segments.get(i).type == FontType.CUSTOM_FONT) {
                        canvas.drawText(segments.get(i).text, offset, getMeasuredHeight() - customPaint.descent(), customPaint);
                        offset += customPaint.measureText(segments.get(i).text);
                    }
                }
            } else {
                // Walks backward and subtracts each width before drawing, so every segment ends
                // where the one after it begins. For example, with a width of 200 and a last
                // segment of 30px, that segment is drawn at x = 170.
                float offset = getMeasuredWidth();    //左位移
                for (int i = segments.size() - 1; i >= 0; i--) {
                    if (segments.get(i).type == FontType.NORMAL_FONT) {
                        offset -= normalPaint.measureText(segments.get(i).text);
                        canvas.drawText(segments.get(i).text, offset, getMeasuredHeight() - customPaint.descent(), normalPaint);
                    } else if (segments.get(i).type == FontType.CUSTOM_FONT) {
                        offset -= customPaint.measureText(segments.get(i).text);
                        canvas.drawText(segments.get(i).text, offset, getMeasuredHeight() - customPaint.descent(), customPaint);
                    }
                }
            }
        }
    }

    public enum FontType {
        CUSTOM_FONT,
        NORMAL_FONT
    }

    /**
     * Plain holder. type selects the paint, and text is drawn as is.
     */
    public static class TextSegment {
        public FontType type;
        public String text;
    }

}
