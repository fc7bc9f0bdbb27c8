/*
 * Window with a title bar along the top edge and a bottom bar along the bottom edge; subclasses
 * fill them through addTitleBar and addButtom in build, which empties them first. By default the
 * bars slide in and out with the window, and a touch outside both bars closes it.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jhq.fenai.R;

public class WindowBase extends AbsWindow {
	public LinearLayout mTitleBarLayout;
	public LinearLayout mButtomLayout;
	private int buttomBackground;

	public WindowBase(Context context) {
		super(context);
		createBars();
	}

	public WindowBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		createBars();
	}

	public WindowBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createBars();
	}

	/** The bars exist from construction, so that callers can set their padding before build. */
	private void createBars() {
		mTitleBarLayout = new LinearLayout(getContext());
		mTitleBarLayout.setOrientation(LinearLayout.VERTICAL);
		mButtomLayout = new LinearLayout(getContext());
		mButtomLayout.setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void build(int id) {
		super.build(id);
		mTitleBarLayout.removeAllViews();
		mButtomLayout.removeAllViews();
		if (mTitleBarLayout.getParent() != null) {
			return;
		}
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(mTitleBarLayout, titleParams);

		RelativeLayout.LayoutParams buttomParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(mButtomLayout, buttomParams);
		setButtomBackground(buttomBackground);
	}

	public void setButtomBackground(int resId) {
		buttomBackground = resId;
		if (mButtomLayout != null && resId != 0) {
			mButtomLayout.setBackgroundResource(resId);
		}
	}

	public void addTitleBar(View view) {
		mTitleBarLayout.addView(view);
	}

	public void addTitleBar(View view, ViewGroup.LayoutParams params) {
		mTitleBarLayout.addView(view, params);
	}

	public void addButtom(View view) {
		mButtomLayout.addView(view);
	}

	public void addButtom(View view, int index) {
		mButtomLayout.addView(view, Math.min(index, mButtomLayout.getChildCount()));
	}

	@Override
	public void onEnterAnimation() {
		if (mButtomLayout != null && mButtomLayout.getChildCount() > 0) {
			onStartButtomAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.options_panel_enter));
		}
		if (mTitleBarLayout != null && mTitleBarLayout.getChildCount() > 0) {
			onStartTitleAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top));
		}
	}

	@Override
	public void onCloseAnimation() {
		if (mButtomLayout != null && mButtomLayout.getChildCount() > 0) {
			onCloseButtomAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.options_panel_exit));
		}
		if (mTitleBarLayout != null && mTitleBarLayout.getChildCount() > 0) {
			onCloseTitleAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top));
		}
	}

	protected void onStartButtomAnimation(Animation animation) {
		onOpenAnimation(mButtomLayout, animation);
	}

	protected void onStartTitleAnimation(Animation animation) {
		onOpenAnimation(mTitleBarLayout, animation);
	}

	protected void onCloseButtomAnimation(Animation animation) {
		onCloseAnimation(mButtomLayout, animation);
	}

	protected void onCloseTitleAnimation(Animation animation) {
		onCloseAnimation(mTitleBarLayout, animation);
	}

	@Override
	protected boolean contains(float x, float y) {
		return inside(mTitleBarLayout, x, y) || inside(mButtomLayout, x, y);
	}

	private static boolean inside(View view, float x, float y) {
		return view != null && view.getVisibility() == View.VISIBLE && x >= view.getLeft()
				&& x < view.getRight() && y >= view.getTop() && y < view.getBottom();
	}
}
