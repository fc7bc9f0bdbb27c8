package com.torbedor.iReader.account.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One bar of the reading-experience chart; ExpReadRelativeLayout places the bars side by side.
 */
public class ExperienceRetcView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExperienceRetcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF65A7FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
