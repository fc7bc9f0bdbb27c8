/*
 * Turns the option row into a stepper. Each button's mAliquotValue is added to a current value,
 * the sum is clamped between the minimum and maximum, and the result is shown in the subject row
 * and reported to seekListener. While repeatable is true, holding a button repeats the step every
 * 100 ms.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerRangeChange;

import java.util.ArrayList;

public class Line_Aliquots_Seek extends Line_Aliquots {
	static final int MSG_REPEAT = 2;

	int minValue;
	/** 当前的值 */
	int currentValue;
	int maxValue;

	private boolean repeatable;

	ListenerRangeChange seekListener;
	private Handler handler = new JumpCallback(this);

	public Line_Aliquots_Seek(Context context) {
		this(context, null);
	}

	public Line_Aliquots_Seek(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSeekListeners();
	}

	/**
	 * 显示seek bar的布局
	 * 
	 * @param aliquotList
	 *            等分按钮列表
	 * @param maxValue
	 *            最大值
	 * @param minValue
	 *            最小值
	 * @param currentValue
	 *            当前值
	 */
	public void showSeekAliquots(ArrayList<Aliquot> aliquotList, int maxValue,
			int minValue, int currentValue) {
		// The parent builds the buttons first, so the value text already exists when setShowValue
		// runs.
		super.showAliquots(aliquotList);
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.currentValue = currentValue;
		setShowValue(String.valueOf(this.currentValue));
	}
	public void showSeekAliquots(ArrayList<Aliquot> aliquotList,boolean isAddInteraction, int maxValue,
			int minValue, int currentValue) {
		super.showAliquots(aliquotList,isAddInteraction);
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.currentValue = currentValue;
		setShowValue(String.valueOf(this.currentValue));
	}

	/**
	 * 设置Seek的连点机制，也就是长点加减
	 * 
	 * @param bSeek
	 */
	public void setRepeat(boolean bSeek) {
		repeatable = bSeek;
	}

	/**
	 * seek 变化监听器
	 * 
	 * @param listener
	 */
	public void setListenerAliquot_Seek(ListenerRangeChange listener) {
		seekListener = listener;
	}

	private void initSeekListeners() {
		longClickListener = new ActionListener(this);
		aliquotListener = new AliquotClickListener(this);
		repeatable = true;
	}

	protected void stepValue(Aliquot aliquot) {
		// The sum is clamped to the range, checking the maximum first. With minimum 0, maximum 10
		// and current 5, a step of 7 gives 10 and a step of -8 gives 0.
		int newValue = aliquot.mAliquotValue + currentValue;
		if (newValue >= maxValue) {
			newValue = maxValue;
		} else if (newValue <= minValue) {
			newValue = minValue;
		}
		currentValue = newValue;
		// 更新值显示
		setShowValue(String.valueOf(currentValue));
		if (seekListener != null) {
			seekListener.onRangeEnd(maxValue, minValue, currentValue);
		}
	}

	void handlePress(View view, Aliquot item) {
		// 更新值
		stepValue(item);
		if (repeatable) {
			if (view.isPressed() && view.isEnabled()) {
				handler.postDelayed(new BookCoverDrawable(this, view, item), 100);
				return;
			}
		}
		scheduleUpdate(item);
	}

	void scheduleUpdate(Aliquot aliquot) {
		// At either bound the pressed button is disabled through setEnabledExcept, which needs the
		// disabled flag to be set; between the bounds all buttons are re-enabled. Any pending
		// MSG_REPEAT is removed before a new one is queued 100 ms later.
		if (maxValue == currentValue) {
			setEnabledExcept(aliquot.mAliquotId);
		} else if (minValue == currentValue) {
			setEnabledExcept(aliquot.mAliquotId);
		} else {
			enableAll();
		}
		handler.removeMessages(MSG_REPEAT);

		handler.sendEmptyMessageDelayed(MSG_REPEAT, 100);
	}

}
