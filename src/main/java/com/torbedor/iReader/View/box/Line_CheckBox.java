/*
 * A single horizontal row holding a title and a check box, inflated into this view. Every setTitle
 * overload also binds the row background and the check-change listener, so one of them must run
 * before the check box reports changes. The title color comes from the inherited subject color.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;

public class Line_CheckBox extends ABSPluginView {

	private TextView titleView;

	CheckBox checkBox;
	// 多选型按钮监听器
	ListenerViewToggle checkListener;
	private View.OnClickListener clickListener = new CheckLineClickListener(
			this);
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new BaseBookAdapter(
			this);

	public Line_CheckBox(Context context) {
		this(context, null);
	}

	public Line_CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.plugin_view_check_box_line, this, true);
		super.init(context, attrs, defStyle);
		// use a custom attrs
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.plugin_attr);

		// Children are looked up by position, so the layout must keep the title at index 0 and the
		// check box at index 1.
		titleView = (TextView) getChildAt(0);
		checkBox = (CheckBox) getChildAt(1);
		titleView = (TextView) getChildAt(0);
		if (mSubjectColor != 0) {
			titleView.setTextColor(mSubjectColor);
		}

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		// Don't forget this
		mTypedArray.recycle();
	}

	/**
	 * 使用字符型的title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		bindAllListeners();
		titleView.setText(title);
	}

	/**
	 * 使用字符型的title
	 * 
	 * @param title
	 */
	public void setTitle(String title, boolean isAddInteraction) {
		bindListeners(isAddInteraction);
		titleView.setText(title);
	}

	/**
	 * 使用id型title
	 * 
	 * @param titleid
	 */
	public void setTitle(int titleid) {
		bindAllListeners();
		titleView.setText(titleid);
	}

	/**
	 * 使用id型title
	 * 
	 * @param titleid
	 */
	public void setTitle(int titleid, boolean isAddInteraction) {
		bindListeners(isAddInteraction);
		titleView.setText(titleid);
	}
	
	/**
	 * 添加所有监听
	 */
	private void bindAllListeners() {
		bindListeners(true);
	}
	
	/**
	 * 添加监听
	 * 
	 * @param isAddInteraction
	 */
	private void bindListeners(boolean isAddInteraction) {
		// Applies mBackgroundId when it is non-zero and always attaches the check-change listener.
		// The whole-row click listener is added only when isAddInteraction is true, so the
		// one-argument setTitle overloads make the row clickable.
		if (mBackgroundId != 0) {
			setBackgroundResource(mBackgroundId);
		}
		checkBox.setOnCheckedChangeListener(checkedChangeListener);
		if (isAddInteraction) {
			setOnClickListener(clickListener);
		}
	}
	
	/**
	 * 设置title的左侧图标，此视图不做处理
	 */
	public void setIcon(int drawableId) {
	}

	/**
	 * 字体与图标间距
	 */
	public void setIconPaddingRight(int px) {
		titleView.setCompoundDrawablePadding(px);
	}

	/**
	 * 设置title值
	 */
	public void setText(String text) {
		titleView.setText(text);
	}

	/**
	 * 设置title值
	 */
	public void setTextId(int Id) {
		titleView.setText(Id);
	}

	/**
	 * 设置选中状态
	 * 
	 * @param isCheck
	 *            是否改选
	 */
	public void setChecked(boolean isCheck) {
		// Going through the check box fires the bound change listener whenever the state actually
		// changes.
		checkBox.setChecked(isCheck);
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}

	/**
	 * 设置多选布局状态背景，此视图不做处理
	 * 
	 * @param drawableId
	 */
	public void setCheckBackground(int drawableId) {
	}

	/**
	 * 多选按钮监听器
	 */
	public void setListenerCheck(ListenerViewToggle listener) {
		this.checkListener = listener;
	}

	@Override
	public void setSubjectColor(int color) {
		// After the inherited setter runs, the title is recolored only when mSubjectColor is
		// non-zero.
		super.setSubjectColor(color);
		if (mSubjectColor != 0) {
			titleView.setTextColor(mSubjectColor);
		}

	}
}
