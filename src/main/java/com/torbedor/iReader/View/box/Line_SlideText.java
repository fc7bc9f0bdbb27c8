/*
 * Settings row that shows a subject label, with an optional value label beneath it, and is
 * clickable as a whole. Every text setter first calls applyPadding, which sets the stored
 * background, the row click listener and the left padding. Because of this, an inset stored
 * earlier with setPadding takes effect only on the next text call. The row height follows the
 * content: 72dp when a value is shown, otherwise a height from the caller or the 56dp default.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.tools.Util;

public class Line_SlideText extends ABSPluginView {
	/**
	 * A dp size converted once to pixels, used as the row height when only the subject is shown.
	 */
	private final int mDefaultWidth = Util.dipToPixel(getContext(), 56);
	protected ListenerSlideText mListener;
	private TextView mSubjectView;
	private TextView mValueView;
	private int mPadding;

	public Line_SlideText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Line_SlideText(Context context) {
		this(context, null);
	}

	@Override
	protected void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(context).inflate(R.layout.plugin_view_slide_text, this, true);

		super.init(context, attrs, defStyle);

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.plugin_attr);
		if (a.hasValue(R.styleable.plugin_attr_pluginC_valueColor)) {
			mValueColor = a.getColor(R.styleable.plugin_attr_pluginC_valueColor, 0);
		}

		// The inflated layout must keep the subject label first and the value label second among
		// the children.
		mSubjectView = (TextView) getChildAt(0);
		mValueView = (TextView) getChildAt(1);

		if (mSubjectColor != 0) {
			mSubjectView.setTextColor(mSubjectColor);
		}

		if (mValueColor != 0) {
			mValueView.setTextColor(mValueColor);
		}

		a.recycle();
	}

	/**
	 * Only stores the subject's left inset; applyPadding applies it on the next text call.
	 */
	public void setPadding(int padding) {
		mPadding = padding;
	}

	public void setPaddingRight(int right) {
		// Uses the stored inset as the left padding. The next applyPadding call replaces this with
		// a 16dp left padding and a zero right padding.
		setPadding(mPadding, 0, right, 0);
	}

	public void setText(String text, String valueText) {
		setTextWithHeight(text, valueText, mDefaultWidth);
	}

	public void setTextWithHeight(String text, String valueText, int height) {
		applyPadding();

		mSubjectView.setText(text);
		mValueView.setText(valueText);

		// An empty or null value collapses the row to the given height and hides the value label;
		// otherwise the height is fixed at 72dp.
		if (TextUtils.isEmpty(valueText)) {
			setHeight(height);
			mValueView.setVisibility(GONE);
		} else {
			setFullHeight();
			mValueView.setVisibility(VISIBLE);
		}
	}

	private void setFullHeight() {
		// Without layout params the height stays as it is, so calls made before the row is
		// attached only set the text. The parent must supply margin-aware params for this cast to
		// work.
		if (getLayoutParams() != null) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
			params.height = Util.dipToPixel(getContext(), 72);
			setLayoutParams(params);
		}
	}

	private void setHeight(int height) {
		if (getLayoutParams() != null) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
			params.height = height;
			setLayoutParams(params);
		}
	}

	public void setSingleText(String text) {
		applyPadding();
		setHeight(mDefaultWidth);
		mSubjectView.setText(text);
		mValueView.setVisibility(GONE);
	}

	public void setTextOnly(String value, boolean enable) {
		applyPadding();
		mSubjectView.setText(value);
	}

	private void applyPadding() {
		if (mBackgroundId != 0) {
			setBackgroundResource(mBackgroundId);
		}

		// 表格区域可点击
		setOnClickListener(mClickListener);

		// The row always gets a 16dp left padding, and a stored inset is added on the subject
		// label only.
		if (mPadding != 0) {
			mSubjectView.setPadding(mPadding, 0, 0, 0);
			setPadding(Util.dipToPixel(getContext(), 16), 0, 0, 0);
		} else {
			setPadding(Util.dipToPixel(getContext(), 16), 0, 0, 0);
		}
	}

	public void setBoxTitleGravity(int gravity) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSubjectView.getLayoutParams();
		params.gravity = gravity;
		mSubjectView.setLayoutParams(params);
	}

	public void setIcon(int id) {

	}

	public void setIconPaddingRight(int padding) {
		mSubjectView.setCompoundDrawablePadding(padding);
	}

	public void setIconPadding(int padding) {
		mSubjectView.setCompoundDrawablePadding(padding);
	}

	public void setRightIcon(int id) {

	}

	public void setLeftIcon(int id) {

	}

	/**
	 * Has no effect while the value label is hidden, so call it after a text setter that shows a
	 * value.
	 */
	public void setValuePadding(int padding) {
		if (mValueView.getVisibility() == View.VISIBLE) {
			mValueView.setPadding(padding, 0, padding, 0);
		}
	}

	private OnClickListener mClickListener = new ClickHandler(this);

	public void setListenerSlideText(ListenerSlideText l) {
		mListener = l;
	}

	@Override
	public void setBackgroundResource(int background) {
		super.setBackgroundResource(background);
	}

	@Override
	public void setSubjectColor(int color) {
		super.setSubjectColor(color);

		// Skips the label when it has not yet been bound by init.
		if (mSubjectColor != 0 && (mSubjectView != null)) {
			mSubjectView.setTextColor(mSubjectColor);
		}
	}

	public TextView getValueTextView() {
		return mValueView;
	}
}
