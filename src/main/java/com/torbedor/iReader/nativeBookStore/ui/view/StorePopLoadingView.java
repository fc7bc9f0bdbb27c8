/*
 * Shows a horizontal row of three dots as a loading indicator and pulses one of them, the child at
 * activeIndex, by scaling it. The dots are added once in initViews, a global layout listener is
 * registered there, and hiding the view cancels the pulse. LoadingDot is an inner class so its
 * setActive can read the outer view's playing and normal colors.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.general.AnimationHelper;

public class StorePopLoadingView extends LinearLayout {

	private int playingColor;
	private int normalColor;
	/**
	 * Index of the dot that startPulse and setVisibility act on; it must stay between 0 and 2, the
	 * three children added in initViews.
	 */
	int activeIndex = 0;
	private ScaleAnimation pulseAnimation;

	public StorePopLoadingView(Context context) {
		super(context);
		initViews();
	}

	public StorePopLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void initViews() {
		setOrientation(HORIZONTAL);
		playingColor = getContext().getResources().getColor(R.color.pop_loading_animation_playing);
		normalColor = getContext().getResources().getColor(R.color.pop_loading_animation_normal);

		for (int i = 0; i < 3; i++) {
			addView(new LoadingDot(getContext()));
		}

		getViewTreeObserver().addOnGlobalLayoutListener(new BookShelfManager(this));
	}

	final void startPulse() {
		// Scales the active dot from 1.0 to 1.5 over 300 ms; CycleInterpolator(0.5) runs half a
		// sine cycle, so the dot grows to 1.5 times and shrinks back within that time.
		pulseAnimation = AnimationHelper.scaleView(getChildAt(activeIndex), 1.0f, 1.5f, 1.0f, 1.5f, 300, false,
				new HighlightUploadTask(this), new CycleInterpolator(0.5f));
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Only hiding has an effect: the pulse is cancelled and the active dot's animation
		// cleared; becoming visible again does not restart it.
		if (visibility != View.VISIBLE) {
			if (pulseAnimation != null) {
				pulseAnimation.cancel();
			}
			getChildAt(activeIndex).clearAnimation();
		}
	}

	class LoadingDot extends View {
		private Paint dotPaint = new Paint();
		private int dotSize;

		public LoadingDot(Context context) {
			super(context);
			initDot();
		}

		public LoadingDot(Context context, AttributeSet attrs) {
			super(context, attrs);
			initDot();
		}

		/**
		 * Each dot is an 8 dp circle with 5 dp padding on every side, light gray until setActive
		 * picks a color.
		 */
		private void initDot() {
			int padding = Util.dipToPixel(getContext(), 5);
			setPadding(padding, padding, padding, padding);
			dotPaint.setColor(Color.parseColor("#CCCCCC"));
			dotPaint.setStyle(Paint.Style.FILL);
			dotSize = Util.dipToPixel(getContext(), 8);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int measureSpec = MeasureSpec.makeMeasureSpec(dotSize, MeasureSpec.EXACTLY) + getPaddingLeft() + getPaddingRight();
			super.onMeasure(measureSpec, measureSpec);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// The circle is centered in the view with diameter dotSize.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, dotSize / 2, dotPaint);
		}

		/**
		 * Switches between the outer view's playing and normal colors and redraws.
		 */
		public void setActive(boolean active) {
			if (active) {
				dotPaint.setColor(playingColor);
			} else {
				dotPaint.setColor(normalColor);
			}
			invalidate();
		}
	}

}
