/*
 * Small UI helpers: drawing one line of text, truncated with "...", inside a rectangle; showing
 * and hiding the soft keyboard through InputMethodManager; and building a pressed/normal
 * StateListDrawable. No state is shared between them.
 */
package com.torbedor.iReader.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Class UiUtil
 * Description: UI工具类
 */
public class UiUtil {
    /**
     * 在矩形内按gravity绘制单行文字，过长时截断并以"..."结尾
     */
    public static void drawTextLine(Canvas canvas, String text, RectF rect, int gravity, Paint paint) {
        Align align = paint.getTextAlign();
        // The positions below are computed as the text's left edge, so alignment is forced to LEFT
        // here and the caller's alignment is restored at the end.
        paint.setTextAlign(Align.LEFT);

        String simpleText = text;
        int count = paint.breakText(simpleText, true, rect.width(), null);
        // Each pass drops one more character and appends "...", stopping once the result fits;
        // e.g. if 8 characters fit, "Hello world" is tried as "Hello w...", then "Hello ..." and
        // so on, and if the count reaches zero an empty string is drawn.
        while (count < simpleText.length()) {
            count--;
            if (count <= 0) {
                simpleText = "";
                break;
            }
            simpleText = simpleText.substring(0, count) + "...";
            if (Float.compare(paint.measureText(simpleText), rect.width()) <= 0) {
                break;
            }
        }

        Rect textRect = new Rect();
        paint.getTextBounds(simpleText, 0, simpleText.length(), textRect);

        float x = rect.left;
        float ascent = paint.ascent();
        if ((gravity & 0x00000007) == Gravity.CENTER_HORIZONTAL) {
            x = rect.left - textRect.left + (rect.width() - textRect.width()) / 2;
        } else if ((gravity & 0x00000005) == Gravity.RIGHT) {
            x = rect.right - textRect.width();
        }

        float y = rect.top;
        if ((gravity & 0x00000070) == Gravity.CENTER_VERTICAL) {
            // y is the top of the text box, but drawText needs a baseline, so the negative ascent
            // is subtracted: rect top 100, height 40, size 20 gives y 110 and, with ascent -18, a
            // baseline of 128.
            y = rect.top + (rect.height() - paint.getTextSize()) / 2;
        } else if ((gravity & 0x00000050) == Gravity.BOTTOM) {
            y = rect.bottom - paint.getTextSize();
        }
        canvas.drawText(simpleText, x, y - ascent, paint);

        paint.setTextAlign(align);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideVirtualKeyboard(Context c, View v) {
        if (c == null || v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开软键盘
     */
    public static void requestVirtualKeyboard(Context c, EditText v) {
        if (c == null || v == null) {
            return;
        }
        // Focus comes first so the EditText is the view the keyboard attaches to.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    public static Drawable getPressedStatesDrawable(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = normalDrawable;
        Drawable pressed = pressedDrawable;
        // StateListDrawable uses the first matching entry and the empty state set matches
        // everything, so the pressed state must be added before it.
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, normal);
        return bg;
    }
}
