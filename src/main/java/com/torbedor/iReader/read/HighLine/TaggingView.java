package com.torbedor.iReader.read.HighLine;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The text of a note bubble, wrapped to at most maxWidth; mWidth and mHeight give the size the
 * text takes.
 */
public class TaggingView extends TextView {
    public int mWidth;
    public int mHeight;

    public TaggingView(Context context, String text, int maxWidth) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setTextColor(Color.WHITE);
        setText(text == null ? "" : text);
        TextPaint paint = getPaint();
        StaticLayout layout = new StaticLayout(getText(), paint, Math.max(1, maxWidth), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        float w = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            w = Math.max(w, layout.getLineWidth(i));
        }
        mWidth = (int) Math.ceil(w);
        mHeight = layout.getHeight();
    }
}
