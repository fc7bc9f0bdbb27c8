/*
 * Base of every window that WindowControl lays over an activity: a full-screen RelativeLayout whose
 * id is the window id given to build. onOpen plays the enter animation; a touch outside contains
 * or the back key closes it, playing the close animation first when animation is enabled. When
 * the close ends, the WindowControl listener removes it and tells the status listener.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class AbsWindow extends RelativeLayout {
	protected LayoutInflater mInflater;
	protected int mId;
	public boolean isImmersive;
	private boolean animationEnabled;
	private boolean closing;
	private boolean closed;
	private WindowStateListener mListenerWindow;
	private ListenerWindowStatus mListenerWindowStatus;
	private WindowPageListener mPageListener;

	/** Ends the close once the close animation it is attached to has run. */
	public final Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			onClosed();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};

	public AbsWindow(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	public AbsWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
	}

	public AbsWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mInflater = LayoutInflater.from(context);
	}

	public void build(int id) {
		mId = id;
		setId(id);
		closing = false;
		closed = false;
	}

	public void enableAnimation() {
		animationEnabled = true;
	}

	public void disableAnimation() {
		animationEnabled = false;
	}

	public void enableFocus() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public void disableFocus() {
		setFocusable(false);
		setFocusableInTouchMode(false);
	}

	public void addRoot(View view) {
		addView(view);
	}

	public void addRoot(View view, ViewGroup.LayoutParams params) {
		addView(view, params);
	}

	/** Called by WindowControl once the window is on screen. */
	public void onOpen() {
		if (mListenerWindow != null) {
			mListenerWindow.onWindowShown(mId, this);
		}
		if (mPageListener != null) {
			mPageListener.onPageStart(mId, this);
		}
		if (animationEnabled) {
			onEnterAnimation();
		}
	}

	public void onEnterAnimation() {
	}

	public void onCloseAnimation() {
	}

	protected void onOpenAnimation(View view, Animation animation) {
		if (view != null) {
			view.startAnimation(animation);
		}
	}

	protected void onCloseAnimation(View view, Animation animation) {
		if (view != null) {
			animation.setAnimationListener(mAnimationListener);
			view.startAnimation(animation);
		}
	}

	public void close() {
		if (closing) {
			return;
		}
		closing = true;
		if (animationEnabled) {
			onCloseAnimation();
			if (!hasRunningAnimation(this)) {
				onClosed();
			}
		} else {
			onClosed();
		}
	}

	public void closeWithoutAnimation() {
		closing = true;
		onClosed();
	}

	private static boolean hasRunningAnimation(View view) {
		Animation animation = view.getAnimation();
		if (animation != null && !animation.hasEnded()) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (hasRunningAnimation(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private void onClosed() {
		if (closed) {
			return;
		}
		closed = true;
		if (mPageListener != null) {
			mPageListener.onPageEnd(mId, this);
		}
		if (mListenerWindow != null) {
			mListenerWindow.onWindowHidden(mId, this);
		} else {
			if (getParent() != null) {
				((ViewGroup) getParent()).removeView(this);
			}
			if (mListenerWindowStatus != null) {
				mListenerWindowStatus.onClosed(mId);
			}
		}
	}

	/** Whether the point, in this window's coordinates, lies on the window's own content. */
	protected boolean contains(float x, float y) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && !contains(event.getX(), event.getY())) {
			close();
		}
		return true;
	}

	public void setListenerWindow(WindowStateListener listener) {
		mListenerWindow = listener;
	}

	/** Page statistics of this window, beside the host's listener. */
	public void setListenerWindow(WindowPageListener listener) {
		mPageListener = listener;
	}

	public void setListenerWindowStatus(ListenerWindowStatus listener) {
		mListenerWindowStatus = listener;
	}

	public ListenerWindowStatus getListenerWindowStatus() {
		return mListenerWindowStatus;
	}
}
