/*
 * Mission progress bar: the key values of a mission as marks along a line, filled up to the
 * current value.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MissionProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<Integer> keys = new ArrayList<Integer>();
    private int current;

    public MissionProgressView(Context context) {
        this(context, null);
    }

    public MissionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * density);
    }

    public void setProgress(List<Integer> keys, int current) {
        this.keys = keys == null ? new ArrayList<Integer>() : keys;
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (keys.isEmpty()) {
            return;
        }
        int max = keys.get(keys.size() - 1);
        float left = 12 * density, right = getWidth() - 12 * density, y = getHeight() / 3f;
        float filled = max <= 0 ? 0 : left + (right - left) * Math.min(1f, current / (float) max);
        paint.setStrokeWidth(4 * density);
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(0xFFFF8A00);
        canvas.drawLine(left, y, filled, y, paint);
        for (int key : keys) {
            float x = max <= 0 ? left : left + (right - left) * key / (float) max;
            paint.setColor(current >= key ? 0xFFFF8A00 : 0xFFBBBBBB);
            canvas.drawCircle(x, y, 5 * density, paint);
            canvas.drawText(String.valueOf(key), x, y + 20 * density, paint);
        }
    }
}
