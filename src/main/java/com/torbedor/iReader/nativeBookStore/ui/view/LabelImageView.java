/*
 * An ImageView that can draw a small filled white dot near its top-right corner, over the image.
 * setIsShowPoint redraws only when the flag actually changes.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

public class LabelImageView extends ImageView {
    private boolean showPoint = false;
    private Paint paint;
    private int marginEnd;
    private int dotRadius;

    public LabelImageView(Context context) {
        super(context);
        initPaint();
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void setIsShowPoint(boolean isShowPint) {
        if (showPoint != isShowPint) {
            this.showPoint = isShowPint;
            invalidate();
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.public_white));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The dot has a 3 dp radius, and its centre is set 15 dp in from the right edge and 15 dp
        // down from the top.
        this.dotRadius = Util.dipToPixel(getContext(), 3);
        this.marginEnd = Util.dipToPixel(getContext(), 15);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showPoint) {
            // Drawn after super.onDraw, so the dot sits on top of the image.
            canvas.drawCircle(getWidth() - marginEnd, marginEnd, dotRadius, paint);
        }
    }
}
