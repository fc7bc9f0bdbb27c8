/*
 * Computes the crop frame from the display size and draws the mask and corner ticks around it. The
 * frame is either a square or a 9:16 portrait rectangle, chosen by constrain. Both getFramingRect
 * and getRect cache the first rectangle they compute. That rectangle is used for drawing and by
 * ActivityUploadIconEdit to scale and bound the photo, so setIsConstrain must be called before the
 * frame is first needed.
 */
package com.torbedor.iReader.uploadicon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Overlay that darkens everything outside the crop frame and draws the
 * frame's corners.
 */
public final class AlbumBorderView extends View {

	public static final float FRAME_RATIO = 0.7f;
	private static final float TICK_OFFSET = 3.0f;
	private static final float STROKE_WIDTH = 8.0f;

	private Paint paint;
	private Rect cachedRect;
	private Rect framingRect;
	private Context context;
	/**
	 * Length of each corner tick: 30 dip converted with the display density.
	 */
	private int tickLength;

	private boolean drawEnabled = true;
	private boolean constrain = true;
	private static float density;
	private final int maskColor;
	private final int lineColor;

	public AlbumBorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Resources resources = getResources();

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint();

		// The density is static, so every instance overwrites it with the value from its own
		// resources.
		density = resources.getDisplayMetrics().density;
		tickLength = (int) (30.0f * density);

		maskColor = Color.argb(200, 0x00, 0x00, 0x00);
		lineColor = Color.rgb(193, 193, 193);
	}

	public void setIsConstrain(boolean constrain) {
		this.constrain = constrain;
		invalidate();
	}

	public Rect getFramingRect() {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point(display.getWidth(), display.getHeight());

		// Computed once; later calls return the same rectangle even if constrain changes. With
		// constrain on a 1080x1920 display at density 3, the square side is 928, the left edge 76,
		// and the top edge (1920-928)/2 - 157 = 339. Unconstrained, the frame is 756x1344, giving
		// a top edge of 288 - 157 = 131.
		if (framingRect == null) {
			if (constrain) {
				float frameWidth = (int) (size.x * 0.86);
				float frameHeight = frameWidth;
				final int offset = dipToPx(context, 52);
				float leftOffset = (size.x - frameWidth) / 2.0f;
				float topOffset = (size.y - frameHeight) / 2.0f - offset;

				framingRect = new Rect((int) leftOffset, (int) topOffset,
						(int) (leftOffset + frameWidth),
						(int) (frameHeight + topOffset));
			} else {
				float frameWidth = (int) (size.x * FRAME_RATIO);
				float frameHeight = 16.0f * frameWidth / 9.0f;
				final int offset = dipToPx(context, 52);
				float leftOffset = (size.x - frameWidth) / 2.0f;
				float topOffset = (size.y - frameHeight) / 2.0f - offset;

				framingRect = new Rect((int) leftOffset, (int) topOffset,
						(int) (frameWidth + leftOffset),
						(int) (topOffset + frameHeight));
			}
		}
		return framingRect;
	}

	public static final int dipToPx(Context context, int dip) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, context.getResources().getDisplayMetrics()) + 1);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (drawEnabled) {
			// The frame is fetched on the first draw and then reused for every later draw.
			if (cachedRect == null) {
				cachedRect = getFramingRect();
			}
			if (cachedRect != null) {
				// Draw grey of the non_selected section.
				int width = canvas.getWidth();
				int height = canvas.getHeight();
				// Four bands cover the whole canvas except the frame: the full-width area above
				// it, the left and right strips beside it, and the full-width area below it.
				paint.setColor(maskColor);
				canvas.drawRect(0, 0, width, cachedRect.top, paint);
				canvas.drawRect(0, cachedRect.top, cachedRect.left,
						cachedRect.bottom, paint);
				canvas.drawRect(cachedRect.right, cachedRect.top, width,
						cachedRect.bottom, paint);
				canvas.drawRect(0, cachedRect.bottom, width, height, paint);
				// Draw corners.
				paint.setColor(lineColor);
				paint.setStrokeWidth(STROKE_WIDTH);
				canvas.drawLine(cachedRect.left, cachedRect.top, cachedRect.left
						+ tickLength, cachedRect.top, paint);
				// Each vertical tick starts TICK_OFFSET pixels outside the frame edge, so it
				// overlaps the end of the horizontal stroke at the corner.
				canvas.drawLine(cachedRect.left, cachedRect.top - TICK_OFFSET,
						cachedRect.left, cachedRect.top + tickLength, paint);
				canvas.drawLine(cachedRect.right - tickLength, cachedRect.top,
						cachedRect.right, cachedRect.top, paint);
				canvas.drawLine(cachedRect.right, cachedRect.top - TICK_OFFSET,
						cachedRect.right, cachedRect.top + tickLength, paint);
				canvas.drawLine(cachedRect.left, cachedRect.bottom - tickLength,
						cachedRect.left, cachedRect.bottom + TICK_OFFSET, paint);
				canvas.drawLine(cachedRect.left, cachedRect.bottom,
						cachedRect.left + tickLength, cachedRect.bottom, paint);
				canvas.drawLine(cachedRect.right - tickLength,
						cachedRect.bottom, cachedRect.right, cachedRect.bottom,
						paint);
				canvas.drawLine(cachedRect.right, cachedRect.bottom
						- tickLength, cachedRect.right, cachedRect.bottom
						+ TICK_OFFSET, paint);
			}
		}
	}

	/**
	 * Returns the frame that onDraw has cached, or computes it if no draw has happened yet. Either
	 * way the same rectangle is used from then on.
	 */
	public Rect getRect() {
		return cachedRect == null ? getFramingRect() : cachedRect;
	}

}
