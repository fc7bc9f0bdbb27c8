/*
 * Shows a caller-supplied body view as a pop-up at a fixed size and margin offset inside the
 * window root. It grows in from a chosen pivot while fading in, and fades out on close. The
 * geometry comes from the five-argument constructor. setBodyView and setOnClickListener must be
 * called before build, which lays out the body, attaches it and wires the stored listener.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public class WindowSite extends AbsWindow {
	private int marginTop;
	private int marginLeft;
	private int bodyWidth;
	private int bodyHeight;
	/**
	 * Pivot values are fractions of the body's own size because the scale uses RELATIVE_TO_SELF,
	 * so 0.5 is the centre. If they are never set they stay 0, which is the top-left corner.
	 */
	private float pivotX;
	private float pivotY;
	private View bodyView;
	private View.OnClickListener clickListener;

	public WindowSite(Context context, int marginLeft, int marginTop, int bodyWidth, int bodyHeight) {
		super(context);
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
		this.bodyWidth = bodyWidth;
		this.bodyHeight = bodyHeight;
	}

	/**
	 * XML-inflated instances keep margins and body size at 0, so the body would be laid out with
	 * zero width and height.
	 */
	public WindowSite(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WindowSite(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The arguments come in y-then-x order, unlike most Android APIs.
	 */
	public void setWindowPivotY(float y, float x) {
		pivotY = y;
		pivotX = x;
	}

	@Override
	public void onEnterAnimation() {

		// Scales from nothing up to 105%, so the body ends slightly larger than its laid-out size.
		ScaleAnimation sA = new ScaleAnimation(0, 1.05f, 0, 1.05f, ScaleAnimation.RELATIVE_TO_SELF, pivotX, ScaleAnimation.RELATIVE_TO_SELF, pivotY);
		sA.setInterpolator(new AccelerateInterpolator());

		AlphaAnimation aA = new AlphaAnimation(0.5f, 1);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(aA);
		set.addAnimation(sA);
		// The 200 ms duration is set on the set, which applies it to both the fade and the scale.
		set.setDuration(200);

		onOpenAnimation(bodyView, set);
	}

	@Override
	public void onCloseAnimation() {
		// Fades down to 10% opacity over 300 ms rather than to fully transparent.
		AlphaAnimation aA = new AlphaAnimation(1, 0.1f);
		aA.setInterpolator(new DecelerateInterpolator());
		aA.setDuration(300);

		onCloseAnimation(bodyView, aA);
	}

	public void setBodyView(View v) {
		this.bodyView = v;
	}

	@Override
	public void build(int type) {
		// bodyView must already be set or setLayoutParams throws a NullPointerException.
		super.build(type);
		enableAnimation();
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(bodyWidth, bodyHeight);
		Params.leftMargin = marginLeft;
		Params.topMargin = marginTop;
		bodyView.setLayoutParams(Params);

		addRoot(bodyView);

		// The listener is only copied here, so a listener set after build never reaches the body.
		if (clickListener != null) {
			bodyView.setOnClickListener(clickListener);
		}
	}

	/**
	 * Overrides the View method so that clicks go to the body view instead of the whole window.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	@Override
	protected boolean contains(float x, float y) {
		// this is not precisely.
		Rect bodyRec = new Rect(bodyView.getLeft(), bodyView.getTop(), bodyView.getRight(), bodyView.getBottom());
		// The body's bounds are in its parent's coordinates, and the touch point is truncated to
		// int before testing.
		return bodyRec.contains((int) x, (int) y);
	}

}
