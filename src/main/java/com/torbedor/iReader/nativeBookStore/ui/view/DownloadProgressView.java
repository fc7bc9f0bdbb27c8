/*
 * Fills a bar from the left edge in proportion to a progress fraction, and draws nothing at all
 * once progress reaches 1. setProgress stores the fraction and requests a redraw.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jhq.fenai.R;

public class DownloadProgressView extends View {
    private Paint paint;
    private double progress;

    public DownloadProgressView(Context context) {
        super(context);
        init();
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.md_text_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress < 1) {
            // For example, a width of 200px at progress 0.25 fills 50px; at 1 or above the bar
            // disappears instead of covering the whole width.
            canvas.drawRect(0, 0, (float) (getWidth() * progress), getHeight(), paint);
        }
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }
}
