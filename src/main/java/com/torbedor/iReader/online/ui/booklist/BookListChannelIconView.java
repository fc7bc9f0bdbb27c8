/*
 * Draws a cover bitmap tilted about its vertical axis with a Camera, and cross-fades from a
 * placeholder cover to a supplied bitmap. The shared float progress drives the fade: onDraw paints
 * the placeholder at full alpha and the new bitmap on top at alpha 255*progress. setBitmap jumps
 * straight to the new bitmap unless a fade is running. setBitmapAnim starts a CrossFadeAnimation
 * whose applyTransformation writes progress each frame, and reset returns the view to the
 * placeholder alone.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.image.BitmapUtil;
import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;

public class BookListChannelIconView extends View {
	private Paint paint;
	private Bitmap newBitmap;
	private Bitmap coverBitmap;
	private Camera camera;
	private Matrix matrix;
	private PaintFlagsDrawFilter drawFilter;
	private CrossFadeAnimation animation;
	/**
	 * 0 shows only the placeholder and 1 only the new bitmap; between them both are drawn, for
	 * example 0.5 gives the new bitmap alpha 127 over an opaque cover.
	 */
	private float progress = 0;
	/**
	 * Set by setBitmapAnim and cleared only by reset; while true, setBitmap leaves progress to the
	 * running animation.
	 */
	boolean animating = false;
	
	public BookListChannelIconView(Context context) {
		super(context);
		init(context);
	}
	public BookListChannelIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context) {
		coverBitmap = VolleyLoader.getInstance().get(context, R.drawable.booklist_channel_cover);
		paint = new Paint();
		paint.setAntiAlias(true);
		camera = new Camera();
		matrix = new Matrix();
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		animation = new CrossFadeAnimation();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		// Camera rotations add to its current state, so save/restore keeps the 18 degree tilt from
		// building up on every frame.
		camera.save();
		canvas.save();
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH) camera.setLocation(0, 0, -5);
		camera.rotateY(18);
		camera.getMatrix(matrix);
		// Shifting by half the height before the camera matrix and back after it puts the
		// rotation's vertical centre in the middle of the view rather than at its top.
		matrix.preTranslate(0, -getHeight()/2);
		matrix.postTranslate(0, getHeight()/2);
		canvas.concat(matrix);
		
		// The placeholder is skipped only once the new bitmap is fully opaque.
		if (newBitmap==null||progress!=1) {
			paint.setAlpha(255);
			canvas.drawBitmap(coverBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
		}
		if (newBitmap!=null&&progress>0) {
			paint.setAlpha((int) (255 * progress));
			canvas.drawBitmap(newBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
		}
		canvas.restore();
		camera.restore();
	}
	
	public void setBitmap(Bitmap bitmap) {
		if (bitmap!=null) {
			// Without a running fade, the new bitmap is shown at full alpha at once.
			if (!animating) progress = 1;
			newBitmap = bitmap;
			invalidate();
		}
	}
	public void reset() {
		if (BitmapUtil.isInvalid(coverBitmap)) coverBitmap = VolleyLoader.getInstance().get(getContext(), R.drawable.booklist_channel_cover);
		progress = 0;
		animating = false;
		clearAnimation();
		newBitmap = null;
		invalidate();
	}
	/** Shows the placeholder cover again while a new cover loads. */
	public void startAnimation() {
		reset();
	}

	public void setBitmapAnim(Bitmap bitmap) {
		// Passing the bitmap already shown does not restart the fade.
		if (bitmap!=null&&newBitmap!=bitmap) {
			animating = true;
			// This is View.startAnimation(Animation), not the no-argument overload below that
			// calls reset.
			startAnimation(animation);
			newBitmap = bitmap;
			invalidate();
		}
	}
	
	class CrossFadeAnimation extends Animation {
		
		private CrossFadeAnimation() {}
		
		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			setDuration(500);
			// Fill-after keeps the last transformation, so progress ends at the final interpolated
			// time of 1.
			setFillAfter(true);
			setAnimationListener(new AnimationEndListener(this));
		}
		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			progress = interpolatedTime;
			invalidate();
		}
	}

}
