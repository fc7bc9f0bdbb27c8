/*
 * Draws a base bitmap, an optional overlay bitmap over it, and, for most values of state, a
 * progress bar along the bottom plus a translucent round icon in the center whose shape depends on
 * state. Progress is a percentage from 0 to 100, scaled onto the bar width. All geometry is fixed
 * once in init from the base bitmap's size, so draw and drawProgress share one layout.
 * setProgressState and setOverlay only store values, and the new look appears on the next draw.
 */
package com.torbedor.iReader.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

import app.image.BitmapUtil;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

public class ProgressIconDrawable extends BitmapDrawable {
	private Paint paint, barPaint;
	private Rect bounds;
	private Bitmap baseBitmap;
	private ColorFilter colorFilter;
	private GradientDrawable frontBar, backBar;
	/**
	 * Pixel geometry, computed once in init from the base bitmap and dp sizes and never updated
	 * afterwards.
	 */
	private int centerY, centerX, barLeft, barHeight, iconRadius, barWidth, barTop, inset;
	private Path iconPath;
	private float progress;
	private int state;

	private BitmapDrawable overlayDrawable;

	private Context context;

	public ProgressIconDrawable(Context context, Bitmap baseBitmap, Bitmap overlayBitmap, float progress, int state) {
		this.baseBitmap = baseBitmap;
		this.progress = progress;
		this.state = state;
		this.context = context;
		if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
			this.overlayDrawable = new BitmapDrawable(overlayBitmap);
		}
		init();
	}

	public int getProgressState() {
		return state;
	}

	private void init() {
		this.paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		// Layout follows the base bitmap's size, so baseBitmap must not be null when the drawable
		// is constructed.
		this.bounds = new Rect(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight());

		// These casts require both resources to inflate as gradient shape drawables.
		frontBar = (GradientDrawable) context.getResources().getDrawable(R.drawable.progress_front_shape);
		backBar = (GradientDrawable) context.getResources().getDrawable(R.drawable.progress_back_shape);
		centerX = bounds.right >> 1;
		centerY = bounds.bottom >> 1;
		barLeft = Util.dipToPixel2(context, 6);
		barWidth = bounds.right - (barLeft << 1);
		barHeight = Util.dipToPixel2(context, 10);
		iconPath = new Path();
		iconRadius = Util.dipToPixel2(context, 17);
		inset = Util.dipToPixel2(context, 1);
		// The bar's bottom edge sits one bar height above the image bottom: a height of 160 with
		// barHeight 20 gives a bar from y 120 to 140.
		barTop = bounds.bottom - (barHeight << 1);

		barPaint = new Paint();
		barPaint.setAntiAlias(true);
	}

	public void setProgressState(float progress, int state) {
		this.progress = progress;
		this.state = state;
	}

	public void setOverlay(Bitmap bitmap) {
		if (!BitmapUtil.isInvalid(bitmap)) {
			overlayDrawable = new BitmapDrawable(bitmap);
		} else {
			overlayDrawable = null;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The base is drawn at the origin at its own size, while the overlay is stretched to
		// bounds.
		canvas.drawBitmap(baseBitmap, 0, 0, paint);

		if (overlayDrawable != null) {
			overlayDrawable.setColorFilter(colorFilter);
			overlayDrawable.setBounds(bounds);
			overlayDrawable.draw(canvas);
		}
		drawProgress(canvas);
	}

	private void drawProgress(Canvas canvas) {
		// States 0 and 4 draw neither the bar nor an icon.
		if (state == 4 || state == 0) {
			return;
		}
		// Reset on every draw because the cases below change stroke width and color.
		barPaint.reset();
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		barPaint.setStrokeJoin(Paint.Join.ROUND);
		barPaint.setStrokeCap(Paint.Cap.ROUND);
		barPaint.setStrokeWidth(barHeight);

		// Example: width 120, barLeft 12, barWidth 96, inset 2; progress 50 gives end 58, and
		// progress 100 gives 106, 2 px inside the back bar's right edge at 108; the clamp only
		// stops negative values.
		int end = (int) (barLeft + barWidth * (progress / 100f) - inset);
		end = end <= 0 ? 0 : end;

		backBar.setBounds(new Rect(barLeft, barTop, barLeft + barWidth, barTop + barHeight));
		// The front bar is inset by inset on every side within the back bar.
		frontBar.setBounds(new Rect(barLeft + inset, barTop + inset, end, barTop + barHeight - inset));
		backBar.draw(canvas);
		frontBar.draw(canvas);

		barPaint.setShader(null);
		barPaint.setMaskFilter(null);
		// Each case below replaces this color; states outside 1, 2, 3 and 5 draw only the bar.
		barPaint.setColor(0x99009900);

		switch (state) {
		case 1:
		case 5:
			barPaint.setColor(0x88000000);
			// With FILL_AND_STROKE and a stroke width of barHeight, the disc reaches barHeight / 2
			// beyond iconRadius.
			canvas.drawCircle(centerX, centerY, iconRadius, barPaint);
			barPaint.setStrokeWidth(barHeight / 2);
			barPaint.setColor(0x88ffffff);
			// Two vertical lines at ±iconRadius / 4 from the center, each spanning one iconRadius
			// in height.
			canvas.drawLine(centerX - iconRadius / 4, centerY + iconRadius / 2, centerX - iconRadius / 4, centerY - iconRadius / 2, barPaint);
			canvas.drawLine(centerX + iconRadius / 4, centerY + iconRadius / 2, centerX + iconRadius / 4, centerY - iconRadius / 2, barPaint);
			break;
		case 2:
			barPaint.setColor(0x88000000);
			canvas.drawCircle(centerX, centerY, iconRadius, barPaint);
			barPaint.setStrokeWidth(barHeight / 2);

			iconPath.reset();
			// A closed triangle pointing right, filled and stroked with round joins.
			iconPath.moveTo(centerX - iconRadius / 2, centerY - iconRadius / 2);
			iconPath.lineTo(centerX + iconRadius / 2, centerY);
			iconPath.lineTo(centerX - iconRadius / 2, centerY + iconRadius / 2);
			iconPath.close();
			barPaint.setColor(0x88ffffff);
			canvas.drawPath(iconPath, barPaint);

			break;
		case 3:
			barPaint.setColor(0x88000000);
			canvas.drawCircle(centerX, centerY, iconRadius, barPaint);
			barPaint.setStrokeWidth(barHeight / 3);
			barPaint.setColor(0x88ffffff);
			// Two lines from the center, one up and one to the right, each 5/6 of iconRadius long.
			canvas.drawLine(centerX, centerY, centerX, centerY - 5 * iconRadius / 6, barPaint);
			canvas.drawLine(centerX, centerY, centerX + 5 * iconRadius / 6, centerY, barPaint);
			break;
		}
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// The filter reaches the base paint and, at draw time, the overlay; the bar and icon are
		// not filtered.
		colorFilter = cf;
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getIntrinsicWidth() {
		return baseBitmap == null ? 0 : baseBitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return baseBitmap == null ? 0 : baseBitmap.getHeight();
	}

	@Override
	public int getMinimumWidth() {
		return baseBitmap == null ? 0 : baseBitmap.getWidth();
	}

	@Override
	public int getMinimumHeight() {
		return baseBitmap == null ? 0 : baseBitmap.getHeight();
	}
}
