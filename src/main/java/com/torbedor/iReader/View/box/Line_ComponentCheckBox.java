/*
 * A settings row whose title can carry a left icon, with an optional description below it and a
 * text label and check box on the right, all found by id in an inflated layout. Every setTitle
 * overload binds the background and the check-change listener. Unlike Line_CheckBox, the row
 * itself never gets a click listener, so toggling goes through the check box. The right label's
 * size, text, background and enabled state can each be changed on their own, and so can the
 * description's visibility.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.ui.extension.view.CompoundButton_EX;

public class Line_ComponentCheckBox extends ABSPluginView {

	private TextView titleView;
	// 右侧底部描述
	private TextView descView;
	// 右侧内置文字
	private TextView rightTextView;
	// 右侧内置多选按钮
	private CompoundButton_EX rightCheckBox;

	// 多选型按钮监听器
	ListenerViewToggle checkListener;

	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new DeviceInfoUploader(
			this);

	public Line_ComponentCheckBox(Context context) {
		this(context, null);
	}

	public Line_ComponentCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.plugin_view_componet_check_line, this, true);
		super.init(context, attrs, defStyle);
		// use a custom attrs
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.plugin_attr);

		// Views are found by id rather than by position, so they may sit anywhere among the
		// inflated descendants.
		titleView = (TextView) findViewById(R.id.box_title);
		rightCheckBox = (CompoundButton_EX) findViewById(R.id.right_checkbox);
		descView = (TextView) findViewById(R.id.box_desc);
		rightTextView = (TextView) findViewById(R.id.right_text);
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
		// isAddInteraction does not change what is bound here: the background when mBackgroundId
		// is non-zero, and the check-change listener.
		if (mBackgroundId != 0) {
			setBackgroundResource(mBackgroundId);
		}
		rightCheckBox.setOnCheckedChangeListener(checkedChangeListener);
	}

	/**
	 * 设置title的左侧图标
	 */
	public void setIcon(int drawableId) {
		// Zero leaves the title unchanged. Otherwise the bitmap is loaded by resource id and drawn
		// left of the title at its own pixel size, replacing any other compound drawables on the
		// title.
		if (drawableId != 0) {
			Bitmap bm = VolleyLoader.getInstance().get(getContext(),
					drawableId);
			Drawable drawable = new BitmapDrawable(bm);
			drawable.setBounds(0, 0, bm.getWidth(), bm.getHeight());
			titleView.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * 字体与图标间距
	 */
	public void setIconPaddingRight(int px) {
		titleView.setCompoundDrawablePadding(px);
	}

	/**
	 * 设置内置文字的大小
	 */
	public void setRightTextSize(int widthDp, int heightDp) {
		// Both values go straight into the LayoutParams width and height, which take pixel sizes
		// or the MATCH_PARENT and WRAP_CONTENT constants. New LinearLayout params are created only
		// when the label has none yet.
		LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) rightTextView
				.getLayoutParams();
		if (pa == null) {
			pa = new LinearLayout.LayoutParams(widthDp, heightDp);
		} else {
			pa.width = widthDp;
			pa.height = heightDp;
		}
		rightTextView.setLayoutParams(pa);
	}

	/**
	 * 设置右侧标示
	 */
	public void setRightText(String text) {
		rightTextView.setText(text);
	}

	/**
	 * 设置右侧标示
	 */
	public void setRightText(int Id) {
		rightTextView.setText(Id);
	}

	/**
	 * 设置右侧标示背景
	 */
	public void setRightTextBackground(int resid) {
		rightTextView.setBackgroundResource(resid);
	}

	/**
	 * 设置右侧标示是否可用
	 */
	public void setRightTextEnable(boolean enable) {
		rightTextView.setEnabled(enable);
	}

	/**
	 * 右侧标示是否可用
	 */
	public boolean isRightTextEnabled() {
		return rightTextView.isEnabled();
	}

	/**
	 * 设置底部说明文字
	 * 
	 * @param text
	 */
	public void setDescText(String text) {
		// Setting text always makes the description visible; setDescTextVisible can hide it again.
		descView.setVisibility(View.VISIBLE);
		descView.setText(text);
	}

	/**
	 * 设置底部说明文字
	 * 
	 * @param Id
	 */
	public void setDescText(int Id) {
		descView.setVisibility(View.VISIBLE);
		descView.setText(Id);
	}

	/**
	 * 设置底部说明文字的可见性
	 * 
	 * @param visible
	 */
	public void setDescTextVisible(int visible) {
		descView.setVisibility(visible);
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
		rightCheckBox.setChecked(isCheck);
	}

	public boolean isChecked() {
		return rightCheckBox.isChecked();
	}

	/**
	 * 设置多选布局状态背景
	 * 
	 * @param drawableId
	 */
	public void setCheckBackground(int drawableId) {
		// Unlike Line_CheckBox, where this call does nothing, here the background is applied to
		// the right check box.
		rightCheckBox.setBackgroundResource(drawableId);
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
