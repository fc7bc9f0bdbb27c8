package com.vellelor.iReader.ui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.jhq.fenai.R;

/**
 * Image view that plays an entry or exit animation chosen by a GuideConstants mode, and paints an
 * opaque fill under its image.
 */
public class GImageView_Ex extends ImageView {
	int animState;
	private Animation.AnimationListener animListener = new PlayAnimationListener(this);

	public GImageView_Ex(Context context) {
		super(context);
	}

	public GImageView_Ex(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GImageView_Ex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A mode other than MODE_UP or MODE_DOWN builds no set, so nothing starts. Both sets share a
	 * 500 ms duration, the decelerate interpolator and one listener.
	 */
	public void playAnimation(int state) {
		animState = state;
		AnimationSet set = null;
		Drawable bgDrawable = getBackground();
		switch (animState) {
		case GuideConstants.MODE_UP: {
			AlphaAnimation al = new AlphaAnimation(0.0f, 1.0f);
			if (bgDrawable instanceof AnimationDrawable) {
				AnimationDrawable d = (AnimationDrawable) bgDrawable;
				d.start();
			}
			// Grows from half size, pivoting at top centre (x 0.5, y 0.0 of its own size).
			ScaleAnimation sc = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
			set = new AnimationSet(true);
			set.addAnimation(al);
			set.addAnimation(sc);
		}
			break;
		case GuideConstants.MODE_DOWN: {
			set = new AnimationSet(true);
			AlphaAnimation al = new AlphaAnimation(1.0f, 0.5f);
			if (bgDrawable instanceof AnimationDrawable) {
				AnimationDrawable d = (AnimationDrawable) bgDrawable;
				d.stop();
			} else {
				// Only a view without a frame-animated background shrinks. A frame-animated one is
				// stopped and just fades to half alpha.
				ScaleAnimation sc = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
				set.addAnimation(sc);
			}
			set.addAnimation(al);
		}
			break;
		}
		if (set != null) {
			set.setDuration(500);
			set.setInterpolator(getContext(),
					R.anim.interpolator_decelerate);
			set.setAnimationListener(animListener);

			this.startAnimation(set);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Filled before super.draw so transparent parts of the image show this fill, not what lies
		// behind the view.
		canvas.drawColor(0xFFF7F7F7);
		super.draw(canvas);
	}
}
