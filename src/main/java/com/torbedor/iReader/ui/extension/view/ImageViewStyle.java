/*
 * Round swatch of a reading theme or layout style in the reader's style panels: the theme's
 * background (or a style icon), an optional label drawn in the theme's text colour, and a ring in
 * the selection colour while it is the chosen one.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

public class ImageViewStyle extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final float density;
    private Drawable drawable;
    private boolean selectState;
    private int selectColor = 0xFF2E8BCC;
    private int textColor;
    private int frameColor;
    private String label;

    public ImageViewStyle(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    public void setSelectState(boolean selected) {
        selectState = selected;
        invalidate();
    }

    /** The ring colour, the label's colour and the swatch frame's colour. */
    public void setColors(int selectColor, int textColor, int frameColor) {
        this.selectColor = selectColor;
        this.textColor = textColor;
        this.frameColor = frameColor;
        invalidate();
    }

    public void setLabel(int selectColor, String label, int labelColor) {
        this.selectColor = selectColor;
        this.label = label;
        this.textColor = labelColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 3 * density;
        if (drawable != null) {
            clip.reset();
            clip.addCircle(cx, cy, r, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        if (frameColor != 0) {
            paint.setStrokeWidth(density);
            paint.setColor(frameColor);
            canvas.drawCircle(cx, cy, r, paint);
        }
        if (selectState) {
            paint.setStrokeWidth(2 * density);
            paint.setColor(selectColor);
            canvas.drawCircle(cx, cy, r + density, paint);
        }
        if (!TextUtils.isEmpty(label)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(r * 0.8f);
            canvas.drawText(label, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
