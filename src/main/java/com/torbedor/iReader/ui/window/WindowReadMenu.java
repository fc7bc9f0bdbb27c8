/*
 * Builds the reader's bottom menu: a progress group with a slider and previous/next chapter
 * buttons, then rows of menu icons placed columnCount per row. Callers must set state first,
 * through setMenus, setCol, setReadData, setOnClickListener and the listener setters. build reads
 * menuItems and the range values when it runs. bindViews comes after build and calls
 * refreshProgress, which reads readCore, slider, disableSeekBar and the bound views. Position is a
 * page index in page mode and otherwise a fraction of maxPosition. refreshProgress re-reads it
 * from the core on every call. Chapter and reset clicks all reach the one stored onClickListener,
 * which tells them apart by string tag.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.extension.view.ImageView_TH;
import com.torbedor.iReader.ui.extension.view.Slider;
import com.torbedor.iReader.ui.extension.view.listener.SeekProgressListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WindowReadMenu extends WindowBase {
	private int columnCount;
	private ArrayList<MenuItem> menuItems;
	MenuItemActionListener windowMenuListener;
	/**
	 * Scale for scroll mode. The core's position fraction is multiplied by this, so 0.4567 becomes
	 * 4567 and is shown as "45.67%".
	 */
	private final int maxPosition = 10000;
	protected int minValue, maxValue;
	protected int aliquotStep = 1;
	/**
	 * Stays -1 until setReadData or refreshProgress reads the real position from the core.
	 */
	protected int currentPosition = -1;
	private SeekBar disableSeekBar;
	private Slider slider;
	private ImageView resetView;
	private TextView nextChapView, pageView, chapNameView, preChapView;
	private View.OnClickListener onClickListener;
	core readCore;
	/**
	 * isDivided mirrors the core's page-division state. While it is false in page mode,
	 * refreshProgress swaps the slider for the disabled seek bar.
	 */
	boolean isDivided = true, isPageMode;
	SeekProgressListener listenerChangeSeek;
	private DecimalFormat percentFormat;
	String chapName;
	private ListenerSeekBtnClick listenerSeekBtnClick;
	/**
	 * One listener is shared by every menu item view; each view carries its list index as id and
	 * its MenuItem as tag.
	 */
	private View.OnClickListener itemClickListener = new MenuItemClickListener2(
			this);
	View contentView;
	private Slider.onPositionChangeDetailListener positionChangeListener = new PositionChangeListener(
			this);

	public WindowReadMenu(Context context) {
		super(context);
		// Default of four icons per row; setCol must be called before build to change it.
		columnCount = 4;
	}

	public WindowReadMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		columnCount = 4;
	}

	public WindowReadMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		columnCount = 4;
	}

	@Override
	public void build(int width) {
		super.build(width);
		enableAnimation();
		LinearLayout.LayoutParams prowparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 每一行参数
		prowparams.weight = 1;
		int dipVaule = Util.dipToPixel(getContext(), 5);
		int size = menuItems.size();
		// Rows are rounded up, so 7 items with 4 columns give 7/4 = 1 plus 1 for the remainder of
		// 3, which is 2 rows.
		int row = menuItems.size() / columnCount; // 几行
		int yu = menuItems.size() % columnCount; // 最后一行个数
		if (yu != 0) {
			row = row + 1;
		}
		// 第一行调节

		ViewGroup view = (ViewGroup) mInflater.inflate(
				R.layout.pop_adjust_jump2, null);

		slider = (Slider) view.findViewById(R.id.read_jump_group_id);
		Aliquot aliquotThumb = new Aliquot(0, 0, 1);
		Aliquot aliquotProgress = new Aliquot(0, 0, 0);
		aliquotThumb.mAliquotValue = -aliquotStep;
		aliquotProgress.mAliquotValue = aliquotStep;

		disableSeekBar = (SeekBar) view.findViewById(R.id.disable_skbProgress);
		// Uses minValue, maxValue and currentPosition captured by setReadData, so that call must
		// come first.
		slider.setValueRange(minValue, maxValue, false);
		slider.setValue(currentPosition, false);
		slider.setOnPositionChangeDetailListener(positionChangeListener);
		// The disabled bar has an invisible thumb and cannot be dragged; it only displays paging
		// progress.
		disableSeekBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
		disableSeekBar.setEnabled(false);

		nextChapView = (TextView) view.findViewById(R.id.read_next_Chap);
		preChapView = (TextView) view.findViewById(R.id.read_pre_Chap);
		nextChapView.setOnClickListener(onClickListener);
		preChapView.setOnClickListener(onClickListener);

		// The stored onClickListener must already be set here, because it is attached at this
		// point and distinguishes buttons by these tags.
		preChapView.setTag("Pre");
		nextChapView.setTag("Next");
		// The progress group takes bottom slot 0, so menu rows go in slots 1 to row.
		addButtom(view, 0);

		setContentDescriptions();
		for (int i = 0; i < row; i++) {
			LinearLayout PoProw = new LinearLayout(getContext());
			PoProw.setLayoutParams(prowparams);
			PoProw.setOrientation(LinearLayout.HORIZONTAL);
			// Only the last row also gets bottom padding.
			if (i == row - 1) {
				PoProw.setPadding(0, dipVaule, 0, dipVaule);
			} else {
				PoProw.setPadding(0, dipVaule, 0, 0);
			}
			if (i < row - 1) { // 如果不是最后一行
				// Row i covers indices columnCount*i up to (i+1)*columnCount-1 and stops at size,
				// so with 7 items and 4 columns row 1 takes 4, 5 and 6.
				for (int j = columnCount * i; j < (i + 1) * columnCount; j++) {
					if (j >= size) {
						break;
					}
					LinearLayout menuItemView = (LinearLayout) createMenuItemView(menuItems
							.get(j));
					// The list index becomes the view id, which lets a click be mapped back to its
					// position in menuItems.
					menuItemView.setId(j);
					menuItemView.setOnClickListener(itemClickListener);
					PoProw.addView(menuItemView, prowparams);
					// Only items whose mId is 1, 5 or 7 get a content description; all others get
					// none.
					switch (menuItems.get(j).mId) {
					case 1:
						Util.setContentDesc(menuItemView, "settings_button");
						break;
					case 5:
						Util.setContentDesc(menuItemView, "catalogue_button");
						break;
					case 7:
						Util.setContentDesc(menuItemView,
								"more_settings_button");
						break;
					}

				}
			} else {
				for (int j = columnCount * i; j < (i + 1) * columnCount; j++) {
					if (j >= size) {
						break;
					}
					LinearLayout menuItemView = (LinearLayout) createMenuItemView(menuItems
							.get(j));
					menuItemView.setId(j);
					menuItemView.setOnClickListener(itemClickListener);
					PoProw.addView(menuItemView, prowparams);
					switch (menuItems.get(j).mId) {
					case 1:
						Util.setContentDesc(menuItemView, "settings_button");
						break;
					case 5:
						Util.setContentDesc(menuItemView, "catalogue_button");
						break;
					case 7:
						Util.setContentDesc(menuItemView,
								"more_settings_button");
						break;
					}
				}

			}
			addButtom(PoProw, i + 1);
		}
	}

	private void setContentDescriptions() {
		Util.setContentDesc(mButtomLayout, "window_bottom_bar");
		Util.setContentDesc(nextChapView, "next_chapter_button");
		Util.setContentDesc(preChapView, "pre_chapter_button");
	}

	/**
	 * The caller supplies these views instead of having them inflated here. refreshProgress(0)
	 * runs at the end, so setReadData and build must already have run.
	 */
	public void bindViews(View view, ImageView resetView, TextView chapNameView,
			TextView pageTextView) {
		contentView = view;
		this.resetView = resetView;
		this.chapNameView = chapNameView;
		this.pageView = pageTextView;
		this.resetView.setTag("Reset");
		this.resetView.setOnClickListener(onClickListener);
		refreshProgress(0);
	}

	/**
	 * percent only drives the disabled bar, which has a max of 99. The slider values come from the
	 * core.
	 */
	public void refreshProgress(int percent) {

		if (isPageMode) {
			// The last page index, so a 120-page book gives 119.
			maxValue = readCore.getBookPageCount() - 1;
			currentPosition = readCore.getPageIndexCur();
		} else {
			maxValue = maxPosition;
			currentPosition = (int) (readCore.getPositionPercent() * maxPosition);
		}
		isDivided = readCore.isDividePageFinished();

		// While the core reports page division unfinished in page mode, the position label shows
		// the being_paged text instead of a page number.
		if (!isDivided && isPageMode) {
			slider.setVisibility(View.GONE);
			disableSeekBar.setVisibility(View.VISIBLE);

			pageView.setVisibility(View.VISIBLE);
			pageView.setText(IreaderApplication.getInstance().getString(R.string.being_paged));
			disableSeekBar.setMax(99);
			disableSeekBar.setProgress(percent);

		} else {
			slider.setVisibility(View.VISIBLE);
			disableSeekBar.setVisibility(View.GONE);
			// For a temporary chapter the page label is hidden, the placeholder name is shown and
			// the slider keeps its previous values.
			if (readCore.isTempChapterCur()) {
				pageView.setVisibility(View.GONE);
				setChapName(IreaderApplication.getInstance().getString(R.string.chap_name_none));
			} else {
				updatePageText(currentPosition, maxValue);
				// The range is set before the value, so the value is applied against the new
				// bounds.
				slider.setValueRange(minValue, maxValue);
				slider.setValue(currentPosition, true);
				chapName = readCore.getChapterNameCur();
				if (chapName == null) {
					chapName = IreaderApplication.getInstance().getString(R.string.chap_name_none);
				}
				setChapName(chapName);

				slider.setVisibility(View.VISIBLE);
				chapNameView.setVisibility(View.VISIBLE);
				// With zero pages in page mode maxValue is -1. The label is then made INVISIBLE,
				// which keeps its space in the layout.
				if (maxValue >= 0) {
					pageView.setVisibility(View.VISIBLE);
				} else {
					pageView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void setCol(int col) {
		this.columnCount = col;
	}

	public void setMenus(ArrayList<MenuItem> menus) {
		this.menuItems = menus;
	}

	public void setIWindowMenu(MenuItemActionListener windowMenuListener) {
		this.windowMenuListener = windowMenuListener;
	}

	/**
	 * Returns null for a null item. build casts and calls setId on the result without a check, so
	 * menuItems must not hold null entries.
	 */
	private View createMenuItemView(MenuItem menuItem) {
		if (menuItem != null) {
			LinearLayout view = (LinearLayout) mInflater.inflate(
					R.layout.menu_item, null);
			TextView menuItemText = (TextView) view
					.findViewById(R.id.menu_item_text);
			ImageView_TH menuItemImage = (ImageView_TH) view
					.findViewById(R.id.menu_item_image);
			menuItemText.setText(menuItem.mName);
			// The text label is always hidden, so only the icon shows.
			menuItemText.setVisibility(View.GONE);
			menuItemImage.setBackgroundResource(menuItem.mImageId);
			view.setTag(menuItem);
			view.setVisibility(menuItem.mVISIBLE);
			return view;
		}
		return null;
	}

	public void setListenerChangeSeek(SeekProgressListener listenerChangeSeek) {
		this.listenerChangeSeek = listenerChangeSeek;
	}

	public void setListenerSeekBtnClick(
			ListenerSeekBtnClick listenerSeekBtnClick) {
		this.listenerSeekBtnClick = listenerSeekBtnClick;
	}

	/**
	 * Does nothing until chapNameView is bound. When the read config's mLanguage flag is set, a
	 * non-empty name is first converted with core.convertStrFanJian in mode 1.
	 */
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
	 * Page mode shows a 1-based page count: position 4 with max 119 gives "5/120". Scroll mode
	 * scales to hundredths of a percent: position 4567 with max 10000 gives floor(4567) / 100,
	 * shown as "45.67%".
	 */
	final void updatePageText(int position, int maxPageIndex) {
		if (pageView != null) {
			if (isPageMode) {
				pageView.setText((position + 1) + "/" + (maxPageIndex + 1));
			} else {
				double percent = Math.floor(position * 10000.0F
						/ maxPageIndex);
				pageView.setText(percentFormat.format(percent / 100.0) + "%");
			}

		}

	}

	/**
	 * Stores the listener instead of attaching it to this window; build and bindViews attach
	 * whatever is stored when they run.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		onClickListener = listener;
	}

	public void setReadData(core readCore, boolean isPageMode, int minValue,
			int aliquotStep) {
		// Creates the formatter used by updatePageText, so this must run before any refresh in
		// scroll mode.
		percentFormat = new DecimalFormat("0.00");
		this.readCore = readCore;
		this.isPageMode = isPageMode;
		if (isPageMode) {
			maxValue = this.readCore.getBookPageCount() - 1;
			currentPosition = this.readCore.getPageIndexCur();
		} else {
			maxValue = 10000;
			currentPosition = (int) (this.readCore.getPositionPercent() * maxPosition);
		}
		isDivided = this.readCore.isDividePageFinished();
		this.aliquotStep = aliquotStep;
		this.minValue = minValue;
	}
}
