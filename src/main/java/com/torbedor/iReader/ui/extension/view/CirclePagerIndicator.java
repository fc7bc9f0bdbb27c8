/*
 * Draws a two-layer progress line along the top edge: a translucent white line across the full
 * width, then an opaque white line whose length follows the current page plus the scroll fraction.
 * Callers set the page count with setPageSize first, then feed scroll updates through
 * setScrollPosition, which triggers a redraw.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.tools.Util;

/**
 * 圆面指示器
 */
public class CirclePagerIndicator extends View {
	private int position = 0;
	private float positionOffset;
	private int pageSize;
	private Paint paint;

	public CirclePagerIndicator(Context context) {
		super(context);
		initPaint();
	}

	public CirclePagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CirclePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	public void initPaint() {
		paint = new Paint();
		paint.setStrokeWidth(Util.dipToPixel(getContext(), 2));
	}

	public void setScrollPosition(int position, float positionOffset) {
		// Position equal to pageSize is still accepted, and while pageSize is 0 only position 0
		// passes, so scroll updates before setPageSize are mostly dropped.
		if (position < 0 || position > pageSize) {
			return;
		}

		this.position = position;
		this.positionOffset = positionOffset;
		invalidate();
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0x66ffffff);

		canvas.drawLine(0, 0, getWidth(), 0, paint);

		if (pageSize > 0) {
			paint.setColor(0xffffffff);
			// The length is the fraction of pages reached, counting the current one. For example,
			// with pageSize 4, position 1 and offset 0.5, the line spans width * 2.5 / 4, which is
			// 62.5% of the width.
			canvas.drawLine(0, 0, getWidth() * (position + 1 + positionOffset) / pageSize, 0, paint);
		}

	}

}
