package com.torbedor.iReader.bookshelf.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

/**
 * Draws a folder's name centred in its bounds, cut with an ellipsis when it is too wide.
 */
public class ClassifyNameDrawable extends Drawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String name = "";

	public ClassifyNameDrawable() {
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(Util.sp2px(IreaderApplication.getInstance(), 13));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setName(String name) {
		this.name = name == null ? "" : name;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		String text = TextUtils.ellipsize(name, new android.text.TextPaint(paint), b.width(),
				TextUtils.TruncateAt.END).toString();
		canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
