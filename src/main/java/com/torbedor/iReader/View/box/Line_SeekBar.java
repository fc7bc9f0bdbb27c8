/*
 * Row control that edits an integer between minValue and maxValue with a SeekBar placed between
 * two step buttons. Each button is described by an Aliquot that holds a step amount, a background
 * and a label. The SeekBar always runs from 0 to max minus min, so setSeekProgress,
 * getSeekCurrProgress and updateMax shift values by minValue on the way in and on the way out.
 * bindAliquots stores the range, sets the starting progress and attaches the shared change, click
 * and long-click listeners. Every progress change then goes through updateValueText, which
 * refreshes the shown number or percentage and reports the value to the position listener.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;
import com.torbedor.iReader.View.box.listener.ListenerViewPosition;

import java.text.NumberFormat;

public class Line_SeekBar extends ABSPluginView {

	private String subjectText;

	private SeekBar.OnSeekBarChangeListener seekChangeListener = new SeekChangeHandler(this);
	private View.OnLongClickListener longClickListener = new SeekLongClickHandler(this);
	private View.OnClickListener clickListener = new SeekClickHandler(this);
	private Handler repeatHandler = new SeekRepeatHandler(this);

	// when true, a held button keeps stepping the progress
	private boolean repeat;

	SeekBar mSeekBar;
	ListenerViewPosition mSeekListener;
	private TextView subjectView;
	private TextView valueView;

	/**
	 * Message code that scheduleRepeat queues on repeatHandler. At most one is pending at a time,
	 * because scheduleRepeat removes any earlier one first.
	 */
	static final int MSG_REPEAT = 2;

	private TextView leftView;
	private TextView rightView;

	private ListenerSeekBtnClick mBtnSeekListener;
	/**
	 * Bounds in caller units; the SeekBar itself only ever sees the offset from minValue.
	 */
	public int minValue;
	public int maxValue;
	public int currValue;
	public String valueText;

	private boolean percentMode; // 显示百分比

	public Line_SeekBar(Context context) {
		this(context, null);
	}

	public Line_SeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context ctx, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(getContext()).inflate(R.layout.plugin_view_seekbar, this, true);
		super.init(ctx, attrs, defStyle);

		setOrientation(LinearLayout.VERTICAL);
		TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.plugin_attr);

		if (a.hasValue(R.styleable.plugin_attr_pluginB_subjectColor)) {
			mSubjectColor = a.getColor(R.styleable.plugin_attr_pluginB_subjectColor, 0);
		}
		if (a.hasValue(R.styleable.plugin_attr_pluginC_valueColor)) {
			mValueColor = a.getColor(R.styleable.plugin_attr_pluginC_valueColor, 0);
		}
		if (a.hasValue(R.styleable.plugin_attr_pluginD_subject)) {
			subjectText = a.getString(R.styleable.plugin_attr_pluginD_subject);
		}

		leftView = (TextView) findViewById(R.id.ID__plugin_left);
		rightView = (TextView) findViewById(R.id.ID__plugin_right);
		subjectView = (TextView) findViewById(R.id.ID__plugin_subject);
		valueView = (TextView) findViewById(R.id.ID__plugin_subject_value);
		mSeekBar = (SeekBar) findViewById(R.id.ID__plugin_ctrl_skbProgress);

		// With no subject text, the label's parent is hidden, so the container around the label
		// disappears as well.
		if(TextUtils.isEmpty(subjectText)){
			((View)subjectView.getParent()).setVisibility(GONE);
		} else {
			subjectView.setText(subjectText);
		}
		// The subject color is applied to the value label too, and the value color, checked
		// afterwards, overrides it there.
		if (mSubjectColor != 0) {
			subjectView.setTextColor(mSubjectColor);
			valueView.setTextColor(mSubjectColor);
		}
		if (mValueColor != 0) {
			valueView.setTextColor(mValueColor);
		}

		repeat = true;

		a.recycle();
	}

	public void setLeftBtnBackground(int background) {
		leftView.setBackgroundResource(background);
	}

	public void bindAliquots(int max, int min, int curr, Aliquot left, Aliquot right, boolean percentMode) {
		// If either button is missing, nothing is stored or bound, so the bar keeps its earlier
		// range and gets no listeners from this call.
		if (left == null || right == null) {
			return;
		}

		this.percentMode = percentMode;
		this.minValue = min;
		this.maxValue = max;
		currValue = curr;

		// The range must be set before the progress, because setSeekProgress offsets by minValue
		// and the SeekBar clamps to its current max. For example, min 10, max 50 and curr 25 give
		// a bar max of 40 and a progress of 15.
		updateMax();
		setSeekProgress(currValue);
		updateValueText();
		if (left.mBackgroundId != 0) {
			leftView.setBackgroundResource(left.mBackgroundId);
		}

		if (right.mBackgroundId != 0) {
			rightView.setBackgroundResource(right.mBackgroundId);
		}

		if (!TextUtils.isEmpty(left.mContent)) {
			leftView.setText(left.mContent);
		}

		if (!TextUtils.isEmpty(right.mContent)) {
			rightView.setText(right.mContent);
		}

		mSeekBar.setOnSeekBarChangeListener(seekChangeListener);
		leftView.setOnClickListener(clickListener);
		rightView.setOnClickListener(clickListener);

		leftView.setOnLongClickListener(longClickListener);
		rightView.setOnLongClickListener(longClickListener);

		// Each button carries its own Aliquot as a tag, while the same click and long-click
		// listener objects serve both buttons.
		leftView.setTag(left);
		rightView.setTag(right);
	}

	public void setListenerBtnSeek(ListenerSeekBtnClick listener) {
		mBtnSeekListener = listener;
	}

	public void setListenerSeek(ListenerViewPosition listener) {
		mSeekListener = listener;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	public void setProgress(int value) {
		setSeekProgress(value);
		updateValueText();
	}

	/**
	 * Unlike bindAliquots, this leaves currValue alone and does not refresh the value label.
	 */
	public void setRange(int max, int min, int value) {
		maxValue = max;
		minValue = min;
		updateMax();
		setSeekProgress(value);
	}

	/**
	 * Applies one step, then queues a follow-up after 100 ms. While repeat is on and the button is
	 * still pressed, that follow-up is a PressRepeatTask for this button and step; otherwise it is
	 * the MSG_REPEAT message.
	 */
	void onAliquotClick(View target, Aliquot aliquot) {
		adjustProgress(aliquot);

		if (repeat) {
			if (target.isPressed()) {
				repeatHandler.postDelayed(new PressRepeatTask(this, target, aliquot), 100);
			} else {
				scheduleRepeat();
			}
		} else {
			scheduleRepeat();
		}
	}

	/**
	 * Without a ListenerSeekBtnClick, the step is applied here. With one, the bar is left
	 * unchanged, and the listener gets the current progress, the step, true when the step would
	 * pass the bar's max, and true when it would drop below zero. For example, max 40, progress 38
	 * and step 5 give 43, so the third argument is true.
	 */
	final void onAliquotPress(Aliquot aliquot) {
		boolean atMin = false;
		boolean atMax = false;
		if (mBtnSeekListener == null) {
			adjustProgress(aliquot);
			scheduleRepeat();
		}
		else { // 使用代理
			int nextProgress = aliquot.mAliquotValue + mSeekBar.getProgress();
			atMax = (nextProgress <= mSeekBar.getMax());
			atMin = (nextProgress < 0 && atMax);
			mBtnSeekListener.onClick(mSeekBar.getProgress(), aliquot.mAliquotValue, atMax ? false : true, atMin);
		}
	}

	private void adjustProgress(Aliquot aliquot) {

		// Steps in bar units and clamps the result to 0..max. For example, progress 38 plus 5 on a
		// bar with max 40 becomes 40, and progress 2 minus 5 becomes 0.
		int progress = aliquot.mAliquotValue + mSeekBar.getProgress();
		if (progress >= mSeekBar.getMax()) {
			progress = mSeekBar.getMax();
		} else if (progress <= 0) {
			progress = 0;
		}

		mSeekBar.setProgress(progress);
		updateValueText();
		mSeekBar.postInvalidate();
	}

	final void updateValueText() {
		int value = getSeekCurrProgress();
		// Plain mode shows the value in caller units. Percent mode uses the raw bar progress over
		// the bar's range, so progress 15 of 40 shows 37.50% in an English locale.
		valueText = percentMode ? formatPercent(mSeekBar.getProgress(), mSeekBar.getMax()) : String.valueOf(value);
		valueView.setText(valueText);

		// On every refresh, including those from bindAliquots and setProgress, the listener gets
		// the caller-unit value and maxValue.
		if (mSeekListener != null) {
			mSeekListener.onPositionUp(this, value, maxValue);
		}
	}

	final void scheduleRepeat() {
		// Removing first keeps a single pending message and restarts its 100 ms delay on each
		// call.
		repeatHandler.removeMessages(MSG_REPEAT);
		repeatHandler.sendEmptyMessageDelayed(MSG_REPEAT, 100);
	}

	@Override
	public void setSubjectColor(int color) {
		super.setSubjectColor(color);
	}

	private static String formatPercent(int percent, int max) {
		// Avoids dividing by zero when min equals max.
		if (max == 0) {
			return "0.00%";
		}

		double val = (double) percent / (double) max;

		// Ratios this close to 1 are shown as exactly 100.00%; for example, 99999 of 100000
		// becomes 1.
		if (val >= 0.99999)
			val = 1f;

		NumberFormat numberFormat = NumberFormat.getPercentInstance();
		// A percent format multiplies by 100, and two fraction digits turn 0.375 into 37.50%.
		numberFormat.setMinimumFractionDigits(2);
		return numberFormat.format(val);
	}

	private void updateMax() {
		// The bar exists only after init; before that, a range change stays in the fields alone.
		if (mSeekBar != null) {
			mSeekBar.setMax(maxValue - minValue);
		}
	}

	private void setSeekProgress(int progress) {
		if (mSeekBar != null) {
			mSeekBar.setProgress(progress - minValue);
		}
	}

	private int getSeekCurrProgress() {
		if (mSeekBar != null) {
			return mSeekBar.getProgress() + minValue;
		}
		return 0;
	}

	public void setSeekbarEnable(boolean enable) {
		mSeekBar.setEnabled(enable);
	}
}
