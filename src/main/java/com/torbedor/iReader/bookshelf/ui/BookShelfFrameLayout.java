package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import app.shelfmode.ShelfOrderListener;

/**
 * The overlay that holds an open folder or the move-to-folder panel. It opens from and closes
 * towards a point, and a tap on the dimmed area around its content is reported.
 */
public class BookShelfFrameLayout extends FrameLayout {

	public interface AnimationListener {
		void onAnimationEnd();
	}

	/** The folder this overlay was opened for. */
	public String className;

	private ShelfOrderListener.OnShadowAreaClickListener shadowAreaClickListener;

	public BookShelfFrameLayout(Context context) {
		super(context);
	}

	public BookShelfFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmIClickShadowAreaListener(ShelfOrderListener.OnShadowAreaClickListener listener) {
		shadowAreaClickListener = listener;
	}

	/** Grows from (x, y) when opening, shrinks to it when closing. */
	public void playAnimation(boolean open, int x, int y, final AnimationListener listener) {
		ScaleAnimation animation = open ? new ScaleAnimation(0f, 1f, 0f, 1f, Animation.ABSOLUTE, x, Animation.ABSOLUTE, y)
				: new ScaleAnimation(1f, 0f, 1f, 0f, Animation.ABSOLUTE, x, Animation.ABSOLUTE, y);
		animation.setDuration(250);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				if (listener != null) {
					listener.onAnimationEnd();
				}
			}
		});
		startAnimation(animation);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && shadowAreaClickListener != null) {
			View content = getChildCount() > 0 ? getChildAt(0) : null;
			if (content == null || event.getY() < content.getTop()) {
				shadowAreaClickListener.onClickShadowArea();
			}
		}
		return true;
	}
}
