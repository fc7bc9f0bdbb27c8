package com.torbedor.iReader.read.HighLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * The frame of a note bubble: a rounded dark box with a small triangle pointing at the tapped
 * text, below the box (pointing down) or above it (pointing up).
 */
public class TaggingLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int triangleWidth;
    private final int triangleHeight;
    private int triangleX;
    private boolean triangleBelow = true;

    public TaggingLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        triangleWidth = (int) (16 * density);
        triangleHeight = (int) (8 * density);
        paint.setColor(0xE0333333);
        setWillNotDraw(false);
    }

    public int getTriangleWidth() {
        return triangleWidth;
    }

    public int getTriangleHeight() {
        return triangleHeight;
    }

    /** x is the triangle's left edge; below puts it under the box, pointing down. */
    public void setTriangle(int x, boolean below) {
        triangleX = x;
        triangleBelow = below;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float top = triangleBelow ? 0 : triangleHeight;
        float bottom = triangleBelow ? h - triangleHeight : h;
        canvas.drawRoundRect(new RectF(0, top, w, bottom), triangleHeight, triangleHeight, paint);
        Path p = new Path();
        if (triangleBelow) {
            p.moveTo(triangleX, bottom);
            p.lineTo(triangleX + triangleWidth, bottom);
            p.lineTo(triangleX + triangleWidth / 2f, h);
        } else {
            p.moveTo(triangleX, top);
            p.lineTo(triangleX + triangleWidth, top);
            p.lineTo(triangleX + triangleWidth / 2f, 0);
        }
        p.close();
        canvas.drawPath(p, paint);
        super.onDraw(canvas);
    }
}
