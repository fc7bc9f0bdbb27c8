package com.vellelor.iReader.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row that plays playAnimation on its GImageView_Ex children one after another whenever its mode
 * changes.
 */
public class GLinearLayout_Ex extends LinearLayout {
	private int appliedMode;
	int mode;
	private Handler handler = new Handler();

	public GLinearLayout_Ex(Context context) {
		super(context);
	}

	public GLinearLayout_Ex(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults();
	}

	public GLinearLayout_Ex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults();
	}

	private void initDefaults() {
		this.mode = GuideConstants.MODE_DOWN;
		this.appliedMode = this.mode;
	}

	/**
	 * Setting the current mode again does nothing. Animations run only on a change.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (this.appliedMode != this.mode) {
			this.appliedMode = this.mode;
			applyMode();
		}
	}

	private void applyMode() {
		int count = this.getChildCount();
		switch (this.mode) {
		case GuideConstants.MODE_UP:
			for (int i = 0; i < count; i++) {
				View v = this.getChildAt(i);
				if (v instanceof GImageView_Ex) {
					GImageView_Ex iv = (GImageView_Ex) v;
					this.setVisibility(View.VISIBLE);
					showChildDelayed(i, iv);
				}
			}
			break;
		case GuideConstants.MODE_DOWN:
			// Walks children last to first. The delay factor is count - i, so with 3 children the
			// last waits 500 ms and the first 1500 ms. Up mode starts the first child at once.
			for (int i = count - 1; i >= 0; i--) {
				View v = this.getChildAt(i);
				if (v instanceof GImageView_Ex) {
					GImageView_Ex iv = (GImageView_Ex) v;
					this.setVisibility(View.VISIBLE);
					showChildDelayed(count - i, iv);
				}
			}
			break;
		}
	}

	/**
	 * The posted task reads the layout's mode when it runs, not when it is posted.
	 */
	private void showChildDelayed(int index, GImageView_Ex iv) {
		handler.postDelayed(new ChildAnimateTask(this, iv), index
				* GuideConstants.DELAY_STEP_MS);
	}

}
