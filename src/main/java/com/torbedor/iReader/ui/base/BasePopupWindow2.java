/*
 * Base popup window that always makes itself focusable and touchable outside, and routes key and
 * touch events from its content view to handleKeyEvent and to the subclass's onViewTouch through
 * small listener objects. The overridden showAsDropDown and showAtLocation post the real show to
 * the anchor view's queue and skip it when the anchor is null or its activity is finishing. Both
 * also register the content view with NightThemeManager. showAtBottom and showAtOffset instead
 * check APP's current activity and show at once.
 */
package com.torbedor.iReader.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.theme.NightThemeManager;

public abstract class BasePopupWindow2 extends PopupWindow implements View.OnClickListener {

	public BasePopupWindow2(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		// keyListener and touchListener are field initializers, which Java runs after super(...)
		// returns and before this call, so they are non-null here.
		setupView(contentView);
	}

	public BasePopupWindow2(View contentView, int width, int height) {
		super(contentView, width, height, true);
		setupView(contentView);
	}

	public BasePopupWindow2(View contentView) {
		super(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setupView(contentView);
	}

	private void setupView(View contentView) {
		setFocusable(true);
		setOutsideTouchable(true);
		contentView.setOnKeyListener(keyListener);
		contentView.setOnTouchListener(touchListener);
		update();
	}

	@Override
	public void update() {
		if(APP.getCurrActivity() != null && !APP.getCurrActivity().isFinishing()) {
			setFocusable(true);
			getContentView().setFocusableInTouchMode(true);
			getContentView().setFocusable(true);
		}
		super.update();
	}

	/**
	 * Inflated with no parent, so the root view gets no layout params from a parent.
	 */
	public static View inflateView(Context context, int resource) {
		LayoutInflater inflater;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(resource, null);
	}

	public void showAtBottom(View parent) {
		if(APP.getCurrActivity() != null && !APP.getCurrActivity().isFinishing()) {
			setFocusable(true);
			// Calling super.showAtLocation skips this class's posted override, so the popup shows
			// at once and NightThemeManager is not called.
			super.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void showAtOffset(View parent, int yOffset) {
		if(APP.getCurrActivity() != null && !APP.getCurrActivity().isFinishing()) {
			setFocusable(true);
			super.showAtLocation(parent, Gravity.NO_GRAVITY, 0, yOffset);
		}
	}

	public abstract void onViewTouch(View v, MotionEvent event);

	public abstract void onPreShow(View v);

	public abstract void setupContent();

	@Override
	public void onClick(View v) {
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void showAsDropDown(final View anchor, final int xOffset, final int yOffset, final int gravity) {
		if(isViewAttached(anchor)){
			// Posting defers the show to a later pass of the anchor's message queue; the theme
			// observer is registered after the popup is shown here, but before it in
			// showAtLocation.
			anchor.post(new Runnable() {
				@Override
				public void run() {
					setFocusable(true);
					BasePopupWindow2.super.showAsDropDown(anchor, xOffset, yOffset, gravity);
					NightThemeManager.observeViewLayout(getContentView());
				}
			});
		}
	}

	@Override
	public void showAtLocation(final View parent, final int gravity, final int x, final int y){
		if(isViewAttached(parent)){
			setFocusable(true);
			parent.post(new Runnable() {
				@Override
				public void run() {
					NightThemeManager.observeViewLayout(getContentView());
					BasePopupWindow2.super.showAtLocation(parent, gravity, x, y);
				}
			});
		}
	}
	
	protected int getContentHeight(){
		return getContentView().getHeight();
	}
	
	public boolean isInvalidIndex(int index) {
		// Only negative values count as invalid; no upper bound is checked.
		return index < 0;
	}

	private View.OnKeyListener keyListener = new PopupKeyListener(this);

	public void handleKeyEvent(int keyCode, KeyEvent event) {
		// Menu and Search close the popup on key press and Back on release; other keys do nothing
		// here, yet PopupKeyListener still consumes them.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_SEARCH:
				dismiss();
				break;
			}
			break;
		case KeyEvent.ACTION_UP:
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				dismiss();
				break;
			}
			break;
		}
	}

	private View.OnTouchListener touchListener = new PopupTouchListener(this);
	
	/**
	 * A view can host the popup unless it is null or belongs to a finishing activity.
	 */
	private boolean isViewAttached(View view) {
		Context context;
		if (view != null) {
			context = view.getContext();
			// Contexts that are not an Activity count as able to host the popup.
			if (context instanceof Activity)
				return !((Activity) context).isFinishing();
			else
				return true;
		}
		return false;
	}

}
