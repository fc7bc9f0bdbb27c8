/*
 * Builds a standalone reading-progress panel from one layout. The panel holds a Line_SeekBar with
 * two Aliquot step entries, a disabled seek bar shown while pages are being divided, and labels
 * for position and chapter name. It also has previous, next and reset buttons. setReadData and the
 * listener setters must run before build. build hands the range values and the stored listeners to
 * the seek bar and finishes with refreshProgress(0), which reads readCore. Drag events go to a
 * ProgressSeekListener holding this window. Button clicks go to the shared onClickListener, told
 * apart by tag.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;
import com.torbedor.iReader.View.box.listener.ListenerViewPosition;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.view.listener.SeekProgressListener;

import java.text.DecimalFormat;

public class WindowReadProgress extends WindowBase {
	private final int maxPosition = 10000;
	protected int minValue, maxValue;
	protected int aliquotStep = 1;
	protected int currentPosition = -1;
	private SeekBar disableSeekBar;
	private Line_SeekBar lineSeekBar;
	private TextView nextChapView, currJumpView, chapNameView, preChapView;
	private ImageView resetView;
	private View.OnClickListener onClickListener;
	core readCore;
	boolean isDivided = true, isPageMode;
	SeekProgressListener listenerChangeSeek;
	private ListenerViewPosition listenerSeek = new ProgressSeekListener(this);
	private DecimalFormat percentFormat;
	String chapName;
	private ListenerSeekBtnClick listenerSeekBtnClick;

	public WindowReadProgress(Context context) {
		super(context);
	}

	public WindowReadProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WindowReadProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void build(int width) {
		super.build(width);
		enableAnimation();
		ViewGroup view = (ViewGroup) mInflater.inflate(
				R.layout.pop_adjust_jump, null);

		lineSeekBar = (Line_SeekBar) view.findViewById(R.id.read_jump_group_id);
		// The two entries carry opposite steps, -aliquotStep and +aliquotStep, and are passed to
		// bindAliquots with the range.
		Aliquot aliquotThumb = new Aliquot(0,
				R.drawable.icon_schedule_triangle_pressed, 1);
		Aliquot aliquotProgress = new Aliquot(0,
				R.drawable.icon_schedule_triangle_normal, 0);
		aliquotThumb.mAliquotValue = -aliquotStep;
		aliquotProgress.mAliquotValue = aliquotStep;

		disableSeekBar = (SeekBar) view.findViewById(R.id.disable_skbProgress);
		// Argument order is max, min, then current, as filled in by setReadData.
		lineSeekBar.bindAliquots(maxValue, minValue, currentPosition,
				aliquotThumb, aliquotProgress, true);
		disableSeekBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
		disableSeekBar.setEnabled(false);
		lineSeekBar.setListenerSeek(listenerSeek);
		// Whatever listenerSeekBtnClick holds now is what the bar gets, so setting it after build
		// does not reach the bar.
		lineSeekBar.setListenerBtnSeek(listenerSeekBtnClick);

		resetView = (ImageView) view.findViewById(R.id.read_jump_reset);
		resetView.setOnClickListener(onClickListener);

		nextChapView = (TextView) view.findViewById(R.id.read_next_Chap);
		preChapView = (TextView) view.findViewById(R.id.read_pre_Chap);
		currJumpView = (TextView) view.findViewById(R.id.read_chap_currJump);
		chapNameView = (TextView) view.findViewById(R.id.read_chap_Name);
		nextChapView.setOnClickListener(onClickListener);
		preChapView.setOnClickListener(onClickListener);

		preChapView.setTag("Pre");
		nextChapView.setTag("Next");
		// The three tags let the shared onClickListener tell previous, next and reset apart.
		resetView.setTag("Reset");
		// All views are filled before the group is added to the bottom area.
		refreshProgress(0);
		addButtom(view);
	}

	public void setReadData(core readCore, boolean isPageMode, int minValue,
			int aliquotStep) {
		percentFormat = new DecimalFormat("0.00");
		this.readCore = readCore;
		this.isPageMode = isPageMode;
		if (isPageMode) {
			maxValue = this.readCore.getBookPageCount() - 1;
			currentPosition = this.readCore.getPageIndexCur();
		} else {
			maxValue = maxPosition;
			currentPosition = (int) (this.readCore.getPositionPercent() * maxPosition);
		}
		isDivided = this.readCore.isDividePageFinished();
		this.aliquotStep = aliquotStep;
		this.minValue = minValue;
	}

	/**
	 * percent only feeds the disabled bar, whose max is 99; every other value is re-read from the
	 * core.
	 */
	public void refreshProgress(int percent) {

		if (isPageMode) {
			maxValue = readCore.getBookPageCount() - 1;
			currentPosition = readCore.getPageIndexCur();
		} else {
			maxValue = maxPosition;
			currentPosition = (int) (readCore.getPositionPercent() * maxPosition);
		}
		isDivided = readCore.isDividePageFinished();

		if (!isDivided && isPageMode) {
			lineSeekBar.setVisibility(View.GONE);
			disableSeekBar.setVisibility(View.VISIBLE);

			currJumpView.setVisibility(View.VISIBLE);
			currJumpView.setText(IreaderApplication.getInstance().getString(R.string.being_paged));
			disableSeekBar.setMax(99);
			disableSeekBar.setProgress(percent);

		} else {
			lineSeekBar.setVisibility(View.VISIBLE);
			disableSeekBar.setVisibility(View.GONE);
			// For a temporary chapter the bar and both labels become INVISIBLE, so they keep their
			// space.
			if (readCore.isTempChapterCur()) {
				lineSeekBar.setVisibility(View.INVISIBLE);
				currJumpView.setVisibility(View.INVISIBLE);
				chapNameView.setVisibility(View.INVISIBLE);
			} else {
				updatePageText(currentPosition, maxValue);
				// Same max, min, current order as bindAliquots.
				lineSeekBar.setRange(maxValue, minValue, currentPosition);
				// Unlike the menu window there is no placeholder here, so a null name goes
				// straight to setChapName.
				chapName = readCore.getChapterNameCur();
				setChapName(chapName);

				lineSeekBar.setVisibility(View.VISIBLE);
				chapNameView.setVisibility(View.VISIBLE);
				// maxValue is -1 when page mode reports zero pages, and the position label is then
				// hidden.
				if (maxValue >= 0) {
					currJumpView.setVisibility(View.VISIBLE);
				} else {
					currJumpView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void setListenerChangeSeek(SeekProgressListener listenerChangeSeek) {
		this.listenerChangeSeek = listenerChangeSeek;
	}

	public void setListenerSeekBtnClick(
			ListenerSeekBtnClick listenerSeekBtnClick) {
		this.listenerSeekBtnClick = listenerSeekBtnClick;
	}

	final void setChapName(String chapName) {
		if (chapNameView != null) {
			if (!TextUtils.isEmpty(chapName)
					&& ConfigMgr.getInstance().getReadConfig().mLanguage) {
				chapName = core.convertStrFanJian(chapName, 1);
			}
			chapNameView.setText(chapName);
		}
	}

	/**
	 * "5/120" for position 4 of max 119 in page mode; "45.67%" for 4567 of 10000 in scroll mode.
	 */
	final void updatePageText(int position, int maxPageIndex) {
		if (currJumpView != null) {
			if (isPageMode) {
				currJumpView.setText((position + 1) + "/" + (maxPageIndex + 1));
			} else {
				double percent = Math.floor(position * 10000.0F
						/ maxPageIndex);
				currJumpView.setText(percentFormat.format(percent / 100.0)
						+ "%");
			}

		}

	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		onClickListener = listener;
	}
}
