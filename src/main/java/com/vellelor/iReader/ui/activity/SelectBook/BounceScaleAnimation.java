/*
 * Scale animation that splits its run into five slices of 0.2. Each slice moves linearly between
 * its own start and target scale: fromX to 1.2, 1.3 to 0.8, 0.8 to 1.2, 1.2 to 0.9, then 0.9 to 1.
 * The setters rewrite fromX/toX and fromY/toY as each slice is entered, so these fields are
 * mutable state shared across frames. Pivots given to the constructor are resolved in initialize
 * as fractions of the view's own size.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

public class BounceScaleAnimation extends ScaleAnimation {

	private float fromX;
	private float toX;
	private float fromY;
	private float toY;
	private float pivotX = 0;
	private float pivotY = 0;
	private float pivotXValue = 0;
	private float pivotYValue = 0;
	private int pivotXType = Animation.RELATIVE_TO_SELF;
	private int pivotYType = Animation.RELATIVE_TO_SELF;

	public BounceScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
		super(fromX, toX, fromY, toY, pivotX, pivotY);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.pivotXValue = pivotX;
		this.pivotYValue = pivotY;
		pivotXType = Animation.RELATIVE_TO_SELF;
		pivotYType = Animation.RELATIVE_TO_SELF;
	}

	/**
	 * Within a slice, (t - sliceStart) * 5 maps time onto 0..1, so at t = 0.3 the second slice
	 * gives 1.3 + (0.8 - 1.3) * 0.5 = 1.05. At t = 1 no branch matches and the scale stays 1.
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float sX = 1.0f, sY = 1.0f;

		if (interpolatedTime >= 0 && interpolatedTime < 0.2) { // 0.2*5 = 1
			this.setTargetScale(1.2f, 1.2f);
			sX = fromX + (toX - fromX) * interpolatedTime * 5;
			sY = fromY + (toY - fromY) * interpolatedTime * 5;
		} else if (interpolatedTime >= 0.2 && interpolatedTime < 0.4) { // 0.2 ~ 0.4
			if (interpolatedTime >= 0.2)
				this.setStartScale(1.3f, 1.3f);
			this.setTargetScale(0.8f, 0.8f);
			sX = fromX + (toX - fromX) * (interpolatedTime - 0.2f) * 5;
			sY = fromY + (toY - fromY) * (interpolatedTime - 0.2f) * 5;
		} else if (interpolatedTime >= 0.4 && interpolatedTime < 0.6) { // 0.4 ~ 0.6
			if (interpolatedTime >= 0.4)
				this.setStartScale(0.8f, 0.8f);
			this.setTargetScale(1.2f, 1.2f);
			sX = fromX + (toX - fromX) * (interpolatedTime - 0.4f) * 5;
			sY = fromY + (toY - fromY) * (interpolatedTime - 0.4f) * 5;
		} else if (interpolatedTime >= 0.6 && interpolatedTime < 0.8) { // 0.6 ~ 0.8
			if (interpolatedTime >= 0.6)
				this.setStartScale(1.2f, 1.2f);
			this.setTargetScale(0.9f, 0.9f);
			sX = fromX + (toX - fromX) * (interpolatedTime - 0.6f) * 5;
			sY = fromY + (toY - fromY) * (interpolatedTime - 0.6f) * 5;
		} else if (interpolatedTime >= 0.8 && interpolatedTime < 1) { // 0.8 ~ 1
			if (interpolatedTime >= 0.8)
				this.setStartScale(0.9f, 0.9f);
			this.setTargetScale(1, 1);
			sX = fromX + (toX - fromX) * (interpolatedTime - 0.8f) * 5;
			sY = fromY + (toY - fromY) * (interpolatedTime - 0.8f) * 5;
		}

		// When both resolved pivots are zero, the scale is taken about the origin.
		if (pivotX == 0 && pivotY == 0)
			t.getMatrix().setScale(sX, sY);
		else
			t.getMatrix().setScale(sX, sY, pivotX, pivotY);

	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);

		// RELATIVE_TO_SELF makes a pivot of 0.5 on a 200-pixel-wide view resolve to 100 pixels.
		pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
		pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
	}

	public void setTargetScale(float tX, float tY) {
		toX = tX;
		toY = tY;
	}

	/**
	 * Because this overwrites fromX/fromY, a later run of the same instance starts its first slice
	 * from 0.9 rather than from the constructor value.
	 */
	public void setStartScale(float fX, float fY) {
		fromX = fX;
		fromY = fY;
	}

}
