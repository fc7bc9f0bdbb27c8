package com.torbedor.iReader.account.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle of the reading-type chart, centred at (cx, cy) in its parent with radius cr;
 * ExpTypeRelativeLayout lays it out around that centre.
 */
public class ExperienceCircularView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int cx;
    private int cy;
    private int cr;

    public ExperienceCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF65A7FF);
    }

    public int getCx() {
        return cx;
    }

    public int getCy() {
        return cy;
    }

    public int getCr() {
        return cr;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
