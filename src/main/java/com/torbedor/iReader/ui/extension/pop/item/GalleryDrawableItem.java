/*
 * One swatch of a colour picker: a square of the colour, framed by a thin line when asked, with
 * the "chosen" border drawn over it while it is the selected one.
 */
package com.torbedor.iReader.ui.extension.pop.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class GalleryDrawableItem extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final Drawable coverDrawable;
    private final boolean framed;
    private int rectColor;
    private boolean cover;

    public GalleryDrawableItem(Context context, int color, int coverRes, boolean framed) {
        super(context);
        this.color = color;
        this.coverDrawable = context.getResources().getDrawable(coverRes);
        this.framed = framed;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
        invalidate();
    }

    public void setRectColor(int color) {
        rectColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int inset = getWidth() / 8;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        if (framed) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(rectColor);
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        }
        if (cover && coverDrawable != null) {
            coverDrawable.setBounds(0, 0, getWidth(), getHeight());
            coverDrawable.draw(canvas);
        }
    }
}
