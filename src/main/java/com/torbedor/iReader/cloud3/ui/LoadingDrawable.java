/*
 * Draws a two-dot loading indicator 40 dp wide and 9 dp tall, with dots that move as mirror
 * images. Each draw paints both dots and schedules a LoadingTicker 20 ms later. The ticker moves
 * leftX by elapsed time times step, mirrors rightX and invalidates, which calls draw again. The
 * loop therefore runs as long as the drawable keeps being drawn. Fields without private are shared
 * with the ticker.
 */
package com.torbedor.iReader.cloud3.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

public class LoadingDrawable extends Drawable {

	long lastTickTime;
	/**
	 * forward 为 true 时先绘制左侧颜色的圆，否则先绘制右侧颜色的圆
	 */
	boolean forward = true;
	/**
	 * intervalMs 每次重绘间隔
	 */
	private long intervalMs = 20;

	private int leftColor = Color.parseColor("#eab16e");
	private int rightColor = Color.parseColor("#eb746e");
	private Runnable ticker = new LoadingTicker(this);

	private float dotHeight;
	private Paint paint;
	float totalWidth;
	float radius;
	private float centerY;
	private Handler handler;
	float leftX;
	float rightX;
	float step;

	public LoadingDrawable() {
		super();
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		totalWidth = Util.dipToPixel2(IreaderApplication.getInstance(), 40);
		dotHeight = Util.dipToPixel2(IreaderApplication.getInstance(), 9);
		// The drawable sets its own bounds, so callers need not size it.
		setBounds(0, 0, (int) totalWidth, (int) dotHeight);
		radius = dotHeight / 2f;
		// Speed in pixels per ms: a dot centre travels totalWidth - dotHeight between the walls,
		// so one pass takes 500 ms; for example, 120 px wide and 27 px tall gives 0.186 px/ms.
		step = 2 * (totalWidth - dotHeight) / 1000f;
		leftX = radius;
		rightX = totalWidth - radius;
		centerY = radius;
		handler = new Handler();
	}

	@Override
	public void draw(Canvas canvas) {
		// The dot drawn second sits on top, so the draw order decides which dot passes in front.
		if (forward) {
			paint.setColor(leftColor);
			canvas.drawCircle(leftX, centerY, radius, paint);
			paint.setColor(rightColor);
			canvas.drawCircle(rightX, centerY, radius, paint);
		} else {
			paint.setColor(rightColor);
			canvas.drawCircle(rightX, centerY, radius, paint);
			paint.setColor(leftColor);
			canvas.drawCircle(leftX, centerY, radius, paint);
		}
		lastTickTime = SystemClock.elapsedRealtime();
		// Removing the ticker first keeps only one tick pending even when draw runs several times.
		handler.removeCallbacks(ticker);
		handler.postDelayed(ticker, intervalMs);
	}


	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {

	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}
}
