/*
 * ImageView that paints a white triangle over its image, pointing up from the bottom edge and
 * centred horizontally. onSizeChanged builds the path: the apex is arrowHeight (12dp) above the
 * bottom, and the base is twice arrowHeight wide along the bottom. onDraw paints it after the
 * image, shifted up by the bottom padding.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torbedor.iReader.tools.Util;

public class TriangleImageView extends ImageView{
	
	private static Paint fillPaint = new Paint();
	static{
		fillPaint.setColor(Color.WHITE);
		fillPaint.setStyle(Paint.Style.FILL);
	}
	
	private int arrowHeight = 0;
	private Path path = new Path();
	
	public TriangleImageView(Context context) {
		super(context);
		initArrow();
	}
	
	public TriangleImageView(Context context, AttributeSet atrrs) {
		super(context, atrrs);
		initArrow();
	}
	
	private void initArrow() {
		arrowHeight = Util.dipToPixel(getContext(), 12);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int startX = getWidth() / 2;
		int startY = getHeight() - arrowHeight;
		int leftX = startX - arrowHeight;
		int rightX = startX + arrowHeight;
		int bottomY = getHeight();
		
		// The path is reset before rebuilding so that repeated size changes do not pile up old
		// outlines.
		path.reset();	
		path.moveTo(startX, startY);
		path.lineTo(leftX, bottomY);
		path.lineTo(rightX, bottomY);
		path.lineTo(startX, startY);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Shifting up by the bottom padding puts the triangle's base on the edge of the padding
		// instead of the view edge.
		canvas.translate(0, -getPaddingBottom());
		canvas.drawPath(path, fillPaint);
	}
}
