/*
 * Builds a StaticLayout that wraps text to a width, caps it at a line count and ends overflow with
 * an ellipsis. From API 23 it uses StaticLayout.Builder, and below that it calls the many-argument
 * constructor through reflection. If either path throws, or the reflective one yields too many
 * lines, it falls back to a plain layout over pre-truncated text.
 */
package com.torbedor.iReader.nativeBookStore.ui.common;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.torbedor.iReader.tools.LOG;

import java.lang.reflect.Constructor;

public class StaticLayoutFactory {

    public static StaticLayout createLayout(String text, int textMaxWidth, int maxLines, TextPaint textPaint) {
        return createLayout(text, textMaxWidth, maxLines, textPaint, Layout.Alignment.ALIGN_NORMAL);
    }

    public static StaticLayout createLayout(String text, int textMaxWidth, int maxLines, TextPaint textPaint, Layout.Alignment alignment) {
        StaticLayout staticLayout = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textMaxWidth);
                builder.setAlignment(alignment);  //设置对齐方向
                builder.setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR);
                // No extra spacing and a 1.4 line-height multiplier; the reflective path below
                // uses 1.2.
                builder.setLineSpacing(0, 1.4f);
                builder.setIncludePad(true);   //允许顶部及底部多留空隙,防截断
                builder.setEllipsize(TextUtils.TruncateAt.END); //设置末尾的省略号会加防截断处理
                builder.setMaxLines(maxLines);
                staticLayout = builder.build();
            } else {
                // Parameter types must match the constructor exactly and in order, or
                // getConstructor throws and the catch fallback runs.
                Constructor<?> constructor = StaticLayout.class.getConstructor(CharSequence.class, int.class,
                    int.class, TextPaint.class, int.class, Class.forName("android.text.Layout$Alignment"), TextDirectionHeuristic.class, float.class, float.class,
                    boolean.class, Class.forName("android.text.TextUtils$TruncateAt"), int.class, int.class
                );
                LOG.I("textMaxWidth", textMaxWidth + "");
                // Pre-truncates to roughly two lines' width less two text sizes; e.g. width 300
                // and text size 40 give 600 - 80 = 520 pixels.
                String ellipsize = TextUtils.ellipsize(text, textPaint, (textMaxWidth * 2) - (textPaint.getTextSize() * 2), TextUtils.TruncateAt.END).toString();
                staticLayout = (StaticLayout) constructor.newInstance(
                    ellipsize, 0, ellipsize.length(), textPaint, textMaxWidth, alignment, TextDirectionHeuristics.FIRSTSTRONG_LTR, 1.2f, 0,
                    true, TextUtils.TruncateAt.END, textMaxWidth, maxLines
                );

                // Throwing here routes an overfull result into the catch fallback.
                if (staticLayout.getLineCount() > maxLines) {
                    throw new Exception();
                }
            }
        } catch (Exception e) {
            // Newlines are removed so the text ellipsizes as one run to width times maxLines, e.g.
            // 300 × 3 = 900 pixels; the fallback layout itself sets no line cap.
            String s = text.replaceAll("\n", "");
            String ellipsizeText = TextUtils.ellipsize(s, textPaint, textMaxWidth * maxLines, TextUtils.TruncateAt.END).toString();
            staticLayout = new StaticLayout(ellipsizeText, textPaint, textMaxWidth, alignment, 1.0f, 0.0f, false);
        }

        return staticLayout;
    }
}
