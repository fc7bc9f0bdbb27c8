/*
 * Draws an image stretched to fill the view, then one centred line of white text on top of it. The
 * text is laid out into a StaticLayout during the draw pass. That layout is rebuilt only when the
 * text stored by setText no longer matches the cached layout's text. The layout is then translated
 * so its box sits in the middle of the view. Every instance shares one static paint, so a text
 * size set on one view applies to all of them.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import logging.ErrorLogger;

import com.torbedor.iReader.tools.Util;

import java.lang.reflect.Constructor;

public class CenterTextImageView extends ImageView {
    public String       text;
    public StaticLayout layout;

    /**
     * Shared by every instance, and each constructor resets it to 14dp white, so the most recent
     * construction or setTextSize call sets the size that all views draw with.
     */
    public static TextPaint textPaint = new TextPaint();

    public CenterTextImageView(Context context) {
        super(context);
        initView();
    }

    public CenterTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        textPaint.setTextSize(Util.dipToPixel(getContext(), 14));
        textPaint.setColor(Color.WHITE);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Builds a layout when none is cached yet, or when the text has changed since the last one
        // was built.
        if (layout == null || !layout.getText().equals(text)) {
            // Text is limited to three quarters of the view width; for a 400px view that is 300px,
            // which leaves 50px on each side once the text is centred.
            int width = getWidth() * 3 / 4;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later the builder keeps the text to one line ending in an
                    // ellipsis, with 1.2 line spacing.
                    StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width);
                    builder.setAlignment(Layout.Alignment.ALIGN_CENTER);
                    builder.setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR);
                    builder.setLineSpacing(0f, 1.2f);
                    builder.setIncludePad(true);
                    builder.setEllipsize(TextUtils.TruncateAt.END);
                    builder.setMaxLines(1);
                    layout = builder.build();
                } else {
                    // 低版本通过反射调用带最大行数的隐藏构造函数
                    Class<?> clazz = StaticLayout.class;
                    // The last two constructor arguments are the ellipsis width and a maximum line
                    // count of 1.
                    Constructor constructor = clazz.getConstructor(CharSequence.class, int.class, int.class, TextPaint.class, int.class,
                        Class.forName("android.text.Layout$Alignment"), TextDirectionHeuristic.class, float.class, float.class, boolean.class, Class
                                .forName("android.text.TextUtils$TruncateAt"), int.class, int.class);
                    layout = (StaticLayout) constructor.newInstance(text, 0, text.length(), textPaint, width, Layout.Alignment.ALIGN_CENTER,
                        TextDirectionHeuristics.FIRSTSTRONG_LTR, 1.2f, 0, true, TextUtils.TruncateAt.END, width, 1);
                    // A result with more than one line is sent to the fallback below.
                    if (layout.getLineCount() > 1) {
                        throw new Exception();
                    }
                }
            } catch (Exception e) {
                // Fallback: newlines are removed and the string is cut to the width with an end
                // ellipsis, then laid out as a plain left-aligned StaticLayout.
                text = text.replaceAll("\n", "");
                CharSequence ellipsize = TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END);
                String endTxt = ellipsize.toString();
                layout = new StaticLayout(endTxt, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                ErrorLogger.log(e);
            }
        }
        // Centres the layout box; for a 400x200 view and a 300x40 layout the offsets are 50 and
        // 80.
        int offsetx = (getWidth() - layout.getWidth()) / 2;
        int offsety = (getHeight() - layout.getHeight()) / 2;
        // save/restore keeps the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(offsetx, offsety);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Does not invalidate, so the new text shows only on the next draw.
     */
    public void setText(String text) {
        this.text = text;
    }
}
