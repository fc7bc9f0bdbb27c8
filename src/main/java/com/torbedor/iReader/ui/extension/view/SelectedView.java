/*
 * A cover choice on the change-cover screen: the cover picture with the book name written on it
 * in the cover's colour, a tick when it is the chosen one, and a dashed frame for the "custom"
 * choice. getDrawBitmap gives the cover as drawn (picture and name) to save.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class SelectedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float density;
    private Bitmap srcBitmap;
    private String coverText = "";
    private int coverColor;
    private boolean checked;
    private boolean customStyle;

    public SelectedView(Context context) {
        this(context, null);
    }

    public SelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void reset() {
        srcBitmap = null;
        coverText = "";
        coverColor = 0;
        checked = false;
        customStyle = false;
        invalidate();
    }

    public void setSrcBitmap(Bitmap bitmap) {
        srcBitmap = bitmap;
        invalidate();
    }

    public void setCoverText(String text, int color) {
        coverText = text == null ? "" : text;
        coverColor = color;
        invalidate();
    }

    public void setCustomStyle() {
        customStyle = true;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    /** The cover as drawn, without the tick and frame, at the picture's own size. */
    public Bitmap getDrawBitmap() {
        int w = srcBitmap != null ? srcBitmap.getWidth() : Math.max(1, getWidth());
        int h = srcBitmap != null ? srcBitmap.getHeight() : Math.max(1, getHeight());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCover(new Canvas(out), w, h);
        return out;
    }

    private void drawCover(Canvas canvas, int w, int h) {
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            canvas.drawBitmap(srcBitmap, null, new Rect(0, 0, w, h), paint);
        }
        if (!TextUtils.isEmpty(coverText)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(coverColor == 0 ? 0xFF333333 : coverColor);
            paint.setTextSize(Math.max(10f, w / 8f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(coverText, w / 2f, h / 3f, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCover(canvas, getWidth(), getHeight());
        if (customStyle) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(0xFF999999);
            paint.setPathEffect(new DashPathEffect(new float[] { 4 * density, 4 * density }, 0));
            canvas.drawRect(density, density, getWidth() - density, getHeight() - density, paint);
            paint.setPathEffect(null);
        }
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF2E8BCC);
            float r = 10 * density;
            canvas.drawCircle(getWidth() - r, getHeight() - r, r, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(2 * density);
            canvas.drawLine(getWidth() - 1.5f * r, getHeight() - r, getWidth() - r, getHeight() - 0.6f * r, paint);
            canvas.drawLine(getWidth() - r, getHeight() - 0.6f * r, getWidth() - 0.4f * r, getHeight() - 1.4f * r, paint);
        }
    }
}
