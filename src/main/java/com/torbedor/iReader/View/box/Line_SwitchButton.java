/*
 * Settings row with a title, an optional value line under it and a SwitchCompat at the end. The
 * title setters also call bindListeners. That method applies the stored background, attaches the
 * switch's check-change listener and, when asked, makes the whole row clickable. setText and
 * setTextId only change the title and attach nothing, so they leave the switch without its
 * listener unless a title setter ran first.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.tools.Util;

public class Line_SwitchButton extends ABSPluginView {

	SwitchCompat mSwitch;
	private TextView mTitleView;
	private TextView mValueView;
	ListenerViewToggle mCheckListener;

	public Line_SwitchButton(Context context) {
		this(context, null);
	}

	public Line_SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(getContext()).inflate(R.layout.plugin_view_switch_button_line, this, true);

		super.init(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.plugin_attr);
		// The layout must put a group holding the title and then the value first, and the switch
		// second.
		ViewGroup root = (ViewGroup) getChildAt(0);
		mTitleView = (TextView) root.getChildAt(0);
		mValueView = (TextView) root.getChildAt(1);
		mSwitch = (SwitchCompat) getChildAt(1);

		if (mSubjectColor != 0) {
			mTitleView.setTextColor(mSubjectColor);
		}
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		a.recycle();
	}

	public void setTitle(String title) {
		applyDefaults();
		mTitleView.setText(title);
	}

	/**
	 * The boolean only decides whether the row itself takes clicks; it does not set the switch
	 * state.
	 */
	public void setTitleWithCheck(String title, boolean value) {
		bindListeners(value);
		mTitleView.setText(title);
	}

	/** for resource, like 'strings.xml' */
	public void setTitleId(int resid) {
		applyDefaults();
		mTitleView.setText(resid);
	}

	public void setTitleIdWithCheck(int resid, boolean value) {
		bindListeners(value);
		mTitleView.setText(resid);
	}

	public void setTitleAndValue(int resid, int strId, boolean value) {
		bindListeners(value);
		mTitleView.setText(resid);
		mValueView.setVisibility(VISIBLE);
		mValueView.setText(strId);

		// Adds a 9dp top padding to the title and a 9dp bottom padding to the value, so the two
		// lines sit apart from the row's edges.
		mTitleView.setPadding(0, Util.dipToPixel(IreaderApplication.getInstance(), 9), 0, 0);
		mValueView.setPadding(0, 0, 0, Util.dipToPixel(IreaderApplication.getInstance(), 9));
	}

	private void applyDefaults() {
		bindListeners(true);
	}

	private void bindListeners(boolean enableClick) {
		// 背景
		if (mBackgroundId != 0) {
			setBackgroundResource(mBackgroundId);
		}

		// The switch listener is bound even when row clicks are off, so toggling the switch
		// directly still reports changes.
		mSwitch.setOnCheckedChangeListener(checkChangeListener);
		// 表格区域可点击
		if (enableClick) {
			setOnClickListener(clickListener);
		}
	}

	public void setIcon(int id) {

	}

	public void setIconPaddingRight(int padding) {
		mTitleView.setCompoundDrawablePadding(padding);
	}

	private View.OnClickListener clickListener = new SwitchClickHandler(this);

	public void setText(String value) {
		mTitleView.setText(value);
	}

	public void setTextId(int resId) {
		mTitleView.setText(resId);
	}

	/**
	 * Once a title setter has bound the listener, a change of state made here fires it too, as
	 * CompoundButton does for changes made in code.
	 */
	public void setChecked(boolean isChecked) {
		mSwitch.setChecked(isChecked);
	}

	public boolean isChecked() {
		return mSwitch.isChecked();
	}

	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckHandler(this);

	public void setCheckBackground(int resId) {
	}

	public void setListenerCheck(ListenerViewToggle l) {
		mCheckListener = l;
	}

	@Override
	public void setSubjectColor(int color) {
		super.setSubjectColor(color);

		if (mSubjectColor != 0) {
			mTitleView.setTextColor(mSubjectColor);
		}
	}

}
