/*
 * Draws a book cover: a base bitmap with a title wrapped and centered over it and a size label in
 * the bottom right corner, which an overlay bitmap can cover either at once or by fading in. The
 * float alpha, from 0 to 1, is the state everything shares: draw() paints the base, title and
 * label while alpha is below 1, and paints the overlay at that opacity, so alpha 1 shows only the
 * overlay. setImageAnimated starts FadeAnimation on a host view, and its applyTransformation
 * raises alpha and calls invalidateSelf on every frame. clearImage stops the fade and returns to
 * the plain base look, and the constructor that takes a text color draws the title on top of
 * everything instead.
 */
package com.torbedor.iReader.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.image.BitmapUtil;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

public class CoverDrawable extends BitmapDrawable {
	public String text;
	public String caption;
	/**
	 * Both values are computed once at class load from the application instance, so that instance
	 * must exist before this class is first used; they size and place only the size label.
	 */
	public static final int TEXT_SIZE = Util.sp2px(IreaderApplication.getInstance(), 11.0F);
	public static final int LABEL_MARGIN = Util.dipToPixel(IreaderApplication.getInstance(), 5);
	private Paint paint;
	private Rect bounds;
	private TextPaint textPaint;
	private TextPaint labelPaint;
	private Bitmap baseBitmap;
	private BitmapDrawable overlayDrawable;
	private ColorFilter colorFilter;
	/**
	 * Title layout in pixels, filled by initTextPaint from bounds: centerX is the x of the
	 * centered title, maxTextWidth is the line width less padding on both sides, and textTop is
	 * the first baseline.
	 */
	private int centerX, maxTextWidth, textTop, textSize, horizontalPadding;
	private Context context;
	private String sizeLabel;
	public int size;
	/**
	 * Overlay opacity from 0 (base, title and label visible) to 1 (overlay only); it stays 0
	 * unless an overlay exists at construction, setOverlayImage sets one, or FadeAnimation runs.
	 */
	private float alpha;
	private FadeAnimation fadeAnimation;
	private int width;
	private int height;
	/**
	 * Set only by the text-color constructor; draw() then paints the title above the overlay and
	 * never paints the size label.
	 */
	private boolean alwaysShowText;
	public static final int NONE = -1;
	/**
	 * Becomes true in setImageAnimated and false in clearImage; while it is true, setOverlayImage
	 * leaves alpha to the running fade.
	 */
	boolean animating = false;

	/**
	 * width and height set the box used to lay out the title; a 0 in either falls back to the base
	 * bitmap's size in setup.
	 */
	public CoverDrawable(Context context, String text, Bitmap baseBitmap, Bitmap overlayBitmap, int size, int width, int height) {
		this.baseBitmap = baseBitmap;
		this.context = context;
		this.size = size;
		this.width = width;
		this.height = height;
		this.text = text;
		// A null or recycled overlay is skipped, so alpha stays 0 and the first draw shows the
		// base bitmap with its text.
		if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
			this.overlayDrawable = new BitmapDrawable(overlayBitmap);
		}
		setup(NONE);
	}

	/**
	 * width and height stay 0 here, so the layout box is the base bitmap's size and baseBitmap
	 * must not be null.
	 */
	public CoverDrawable(Context context, String text, Bitmap baseBitmap, Bitmap overlayBitmap, int size) {
		this.baseBitmap = baseBitmap;
		this.context = context;
		this.size = size;
		this.text = text;
		if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
			this.overlayDrawable = new BitmapDrawable(overlayBitmap);
		}
		setup(NONE);
	}

	public CoverDrawable(Context context, String text, Bitmap baseBitmap, Bitmap overlayBitmap, int size, int textColor) {
		this.baseBitmap = baseBitmap;
		this.context = context;
		this.size = size;
		this.text = text;
		if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
			this.overlayDrawable = new BitmapDrawable(overlayBitmap);
		}
		// Must be set before setup, which passes textColor on to the title paint.
		alwaysShowText = true;
		setup(textColor);
	}

	/**
	 * Only the bitmap that is drawn and measured changes; the title layout computed in setup is
	 * kept and no redraw is requested.
	 */
	public void setBaseBitmap(Bitmap baseBitmap) {
		this.baseBitmap = baseBitmap;
	}

	private void setup(int textColor) {
		this.paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		// baseBitmap is read only when width or height is 0, and in that case it must not be null.
		this.bounds = new Rect(0, 0, width == 0 ? baseBitmap.getWidth() : width, height == 0 ? baseBitmap.getHeight() : height);
		this.centerX = bounds.right >> 1;
		initTextPaint(textColor);

		fadeAnimation = new FadeAnimation();
		if (overlayDrawable != null) {
			// An overlay given at construction shows fully opaque on the first draw, with no fade.
			alpha = 1.0f;
		}
		initLabelPaint();
	}

	private void initTextPaint(int textColor) {
		textSize = Util.dipToPixel2(IreaderApplication.getInstance(), 18);
		horizontalPadding = Util.dipToPixel2(context, 10);
		textTop = Util.dipToPixel2(context, 35);
		// Example: a 200 px box with 10 dp padding at density 2 (20 px) gives maxTextWidth 200 -
		// 40 = 160 and centerX 100.
		maxTextWidth = bounds.right - (horizontalPadding << 1);

		textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		// 0, or NONE from the constructors without a text color, selects the 0xFF743E23 default.
		textPaint.setColor(textColor == 0 || (textColor == NONE && !alwaysShowText) ? 0xFF743E23 : textColor);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOverlayImage(Bitmap bitmap) {
		if (!BitmapUtil.isInvalid(bitmap)) {
			// With no fade running, the new overlay shows fully opaque at once; during a fade,
			// alpha is left for the animation to finish.
			if (!animating) {
				this.animating = false;
				this.alpha = 1.0f;
			}
			this.overlayDrawable = new BitmapDrawable(bitmap);
			invalidateSelf();
		} else {
			// An invalid bitmap drops the overlay without invalidating, so the base look returns
			// on the next redraw.
			this.overlayDrawable = null;
		}
	}

	public void setImageAnimated(Bitmap bitmap, View target) {
		// Rebinding the same bitmap returns early, so repeated calls do not restart the fade.
		if (this.overlayDrawable != null && this.overlayDrawable.getBitmap() == bitmap) {
			return;
		}
		if (!BitmapUtil.isInvalid(bitmap)) {
			animating = true;
			this.overlayDrawable = new BitmapDrawable(bitmap);
			// The view's animation only drives time; its frames set this drawable's alpha through
			// applyTransformation, so target must be a view that runs animations.
			target.startAnimation(fadeAnimation);
			invalidateSelf();
		} else {
			this.overlayDrawable = null;
		}
	}

	class FadeAnimation extends Animation {
		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			setDuration(500);
			// Fill-after keeps the last transformation when the animation ends, so alpha stays at
			// its final value of 1.
			setFillAfter(true);
			MarkDeleteTask markDeleteTask = new MarkDeleteTask(CoverDrawable.this);
			setAnimationListener(markDeleteTask);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// interpolatedTime runs from 0 to 1 over 500 ms; halfway, the overlay is drawn at
			// (int)(0.5 * 255) = 127 over the base.
			alpha = interpolatedTime;
			invalidateSelf();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The base is needed when there is no usable overlay or when the overlay is still partly
		// transparent.
		if (overlayDrawable == null || BitmapUtil.isInvalid(overlayDrawable.getBitmap()) || alpha < 1) {
			canvas.drawBitmap(baseBitmap, null, getBounds(), paint);
		}
		// Title and label are drawn under the overlay so that the fade covers them.
		if (!alwaysShowText && alpha < 1) {
			drawWrappedText(canvas);
			drawLabel(canvas);
		}

		if (overlayDrawable != null && !BitmapUtil.isInvalid(overlayDrawable.getBitmap())) {
			// Filter and bounds are applied again on every draw because overlayDrawable may be
			// replaced at any time.
			overlayDrawable.setColorFilter(colorFilter);
			overlayDrawable.setBounds(getBounds());
			overlayDrawable.setAlpha((int) (alpha * 255));
			overlayDrawable.draw(canvas);
		}

		if (alwaysShowText) {
			drawWrappedText(canvas);
		}
	}

	private void drawLabel(Canvas canvas) {
		if (sizeLabel == null) {
			// The label is built from size on the first draw and cached; later changes to size do
			// not rebuild it.
			sizeLabel = BitmapUtil.getSizeLabel(size);
		}
		if (!TextUtils.isEmpty(sizeLabel)) {
			Rect bounds = new Rect();
			labelPaint.getTextBounds(sizeLabel, 0, sizeLabel.length(), bounds);
			int textWidth = bounds.width();

			// Right-aligned: with a width of 200, a label width of 40 and a 5 dp margin of 10 px,
			// x = 150.
			int x = getBounds().width() - textWidth - Util.dipToPixel(context, 5);
			// The baseline is raised by the descent plus LABEL_MARGIN so that descenders stay
			// above the bottom edge.
			int y = getBounds().bottom - (int) labelPaint.descent() - LABEL_MARGIN;
			canvas.drawText(sizeLabel, x, y, labelPaint);
		}
	}

	private void initLabelPaint() {
		if (labelPaint == null) {
			labelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
			labelPaint.setColor(android.graphics.Color.WHITE);
			labelPaint.setTextSize(TEXT_SIZE);
			labelPaint.setTextAlign(Paint.Align.LEFT);
		}
	}

	private void drawWrappedText(Canvas canvas) {
		// The title is skipped when an opaque overlay hides it, unless it is meant to sit on top.
		if (overlayDrawable != null && alpha == 1 && !alwaysShowText)
			return;
		if (TextUtils.isEmpty(text))
			return;
		// A mutable copy lets the ellipsis overwrite characters without touching the field; widths
		// are measured on the field, so the indices line up.
		StringBuilder text = new StringBuilder(this.text);
		final int N = text.length();
		float widths[] = new float[N];
		textPaint.getTextWidths(this.text, widths);

		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		int lineHeight = fm.bottom - fm.top;

		int start = 0, index = 0, lastSpace = -1;
		float width = 0;
		char c;
		int x = centerX;
		int y = textTop;
		// Example: bounds height 290, textTop 70 and lineHeight 40 give bottom 180; lines go at 70
		// and 110, and at 150, since 150 + 40 > 180, the overflowing line becomes the ellipsis
		// line.
		final int bottom = bounds.bottom - textTop - lineHeight;
		while (index < widths.length && y < bottom) {
			c = text.charAt(index);
			width += widths[index];
			// The character at index is the first one that does not fit in the current line.
			if (width > maxTextWidth) {

				if (y + lineHeight > bottom) {
					// last line: end it with an ellipsis
					lastSpace = index + 1;
					// The overflowing character and the one after it become '.', appended when the
					// text ends there, and the draw runs through index + 1.
					text.setCharAt(index, '.');
					if (N >= lastSpace + 1) {
						text.setCharAt(lastSpace, '.');
					} else {
						text.append('.');
					}
					canvas.drawText(text, start, lastSpace + 1, x, y, textPaint);
				} else if (c != ' ' && lastSpace >= 0) {
					if (lastSpace > start) {
						canvas.drawText(text, start, lastSpace, x, y, textPaint);
					} else {
						c = text.charAt(start);
						lastSpace = start;
					}
				} else {
					// Otherwise the line breaks just before the overflowing character.
					canvas.drawText(text, start, index, x, y, textPaint);
					lastSpace = index;
				}

				start = lastSpace;
				lastSpace = -1;
				width = 0;
				y += lineHeight;
				// continue scanning from the start of the new line
				index = start;
			}

			if (c == ' ') {
				// lastSpace points past the space, so the space stays on the earlier line and the
				// next line starts after it.
				lastSpace = index + 1;
			} else if (c > 0xFF) {
				// deal with Chinese character, CJK
				lastSpace = -1;
			}

			index++;
		}

		// Draws the tail that fitted without overflow, if there is still room above bottom.
		if (start < index && y < bottom) {
			canvas.drawText(text, start, index, x, y, textPaint);
		}
	}

	/**
	 * Requested opacity is ignored; visible opacity comes only from the internal alpha field.
	 */
	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Stored as well so that the overlay gets the same filter at draw time.
		colorFilter = cf;
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getIntrinsicWidth() {
		// Intrinsic and minimum sizes come from the base bitmap, not from the constructor's width
		// and height, and are 0 when it is null.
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

	/**
	 * Cancels the fade on target, sets alpha to 0 and drops the overlay, so the next draw shows
	 * the base with its title and label.
	 */
	public void clearImage(View target) {
		animating = false;
		target.clearAnimation();
		alpha = 0;
		overlayDrawable = null;
		invalidateSelf();
	}
}
