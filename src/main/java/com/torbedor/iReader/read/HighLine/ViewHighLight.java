package com.torbedor.iReader.read.HighLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.read.Core.Class.TwoPointF;

/**
 * The overlay for sliding a note over the page: it shows the two ends of the selection as
 * handles; dragging a handle moves that end (message 7007 with the new points, arg1 the handle),
 * and lifting the finger opens the highlight menu for the points (message 2000).
 */
public class ViewHighLight extends View {
    private final Handler handler;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private TwoPointF points = new TwoPointF();
    private int dragging = -1;
    private boolean active;

    public ViewHighLight(Context context, Handler handler, HighLighter highLighter, LayoutCore core, boolean active, int height) {
        super(context);
        this.handler = handler;
        this.active = active;
        radius = 12 * context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFF3388FF);
        points.mPoint1 = new PointF(0, 0);
        points.mPoint2 = new PointF(0, height);
    }

    public boolean isActive() {
        return active;
    }

    /** which 1 moves the start point, any other value the end point. */
    public void updatePoint(TwoPointF p, int which) {
        if (which == 1) {
            points.mPoint1 = p.mPoint1;
        } else {
            points.mPoint2 = p.mPoint2;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = near(points.mPoint1, x, y) ? 1 : (near(points.mPoint2, x, y) ? 2 : -1);
                return dragging > 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging > 0) {
                    (dragging == 1 ? points.mPoint1 : points.mPoint2).set(x, y);
                    handler.sendMessage(handler.obtainMessage(7007, dragging, 0, points));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (dragging > 0) {
                    dragging = -1;
                    handler.sendMessage(handler.obtainMessage(2000, points));
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean near(PointF p, float x, float y) {
        return Math.abs(p.x - x) < radius * 2 && Math.abs(p.y - y) < radius * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(points.mPoint1.x, points.mPoint1.y, radius, paint);
        canvas.drawCircle(points.mPoint2.x, points.mPoint2.y, radius, paint);
    }
}
