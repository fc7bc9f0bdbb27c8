/*
 * Lays out one row of the cartoon download grid as a horizontal LinearLayout holding one
 * CartoonDownloadView per grid column. bindItems fills the slots in order and stores each slot's
 * CartoonDownloadItem under R.id.tag_key. A null tag marks an empty, invisible slot.
 * updateItemState, setItemSelected and refreshSelection find slots through that tag. Status and
 * progress come from a DownloadInfo, which falls back to status 4 and progress 100 when none
 * exists. Selection always comes from CartoonSelectionHelper under the key
 * "Cartoon_Download_Edit".
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.cartoon.view.CartoonDownloadView;
import com.torbedor.iReader.tools.Util;

import cartoondownload.CartoonDownloadItem;
import cartoondownload.CartoonDownloadManager;
import app.transfer.DownloadInfo;

import java.util.ArrayList;

public class CartoonDownDetailListItem extends LinearLayout
{

	private OnClickListener childClickListener;
	private boolean editMode;

	public CartoonDownDetailListItem(Context context,
	                                 OnClickListener listener)
	{
		super(context);
		childClickListener = listener;
		initViews(context);
	}

	/**
	 * Built this way, the row has a null click listener until setChildClickListener is called, and
	 * bound slots get whatever listener is current when bindItems runs.
	 */
	public CartoonDownDetailListItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context)
	{
		// Values are in pixels: 7dp is used as the row's bottom padding and each slot's side
		// margins, and 5dp as each slot's top and bottom margins.
		int pad = Util.dipToPixel2(getContext(), 7);
		int margin = Util.dipToPixel2(getContext(), 5);

		setPadding(0, 0, 0, pad);

		int column = CartoonUtils.getGridColumnCount(context);
		for (int i = 0; i < column; i++)
		{
			final CartoonDownloadView v = new CartoonDownloadView(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					Util.dipToPixel2(
							getContext(), 45));
			params.weight = 1;
			params.leftMargin = pad;
			params.rightMargin = pad;
			params.topMargin = margin;
			params.bottomMargin = margin;
			// Slots start invisible rather than gone, so empty columns still keep their width and
			// the row stays aligned with fuller rows.
			v.setVisibility(INVISIBLE);
			addView(v, params);
		}
	}

	public void setChildClickListener(OnClickListener listener)
	{
		childClickListener = listener;
	}

	protected void bindItems(ArrayList<CartoonDownloadItem> items)
	{
		final int N = getChildCount();
		if (N == 0)
		{
			return;
		}

		int itemN = items == null ? 0 : items.size();

		// 已经分配
		int i = 0;
		// Assumes items.size() is at most the child count; a null or empty list skips this loop
		// and hides every slot.
		for (; i < itemN; i++)
		{
			CartoonDownloadView v = (CartoonDownloadView) getChildAt(i);
			v.setVisibility(VISIBLE);
			CartoonDownloadItem item = items.get(i);

			v.setTag(R.id.tag_key, item);
			v.setOnClickListener(childClickListener);

			bindView(v, item);
		}

		// 剩余的部分
		for (; i < N; i++)
		{
			CartoonDownloadView v = (CartoonDownloadView) getChildAt(i);
			if (v != null)
			{
				v.setTag(R.id.tag_key, null);
				v.setVisibility(INVISIBLE);
			}
		}
	}

	/**
	 * Stops at the first slot whose chapterId matches and returns true; it returns false when this
	 * row does not hold that chapter, so callers can try other rows.
	 */
	protected boolean updateItemState(int itemId, DownloadInfo info)
	{
		boolean result = false;
		final int N = getChildCount();

		for (int i = 0; i < N; i++)
		{
			CartoonDownloadView v = (CartoonDownloadView) getChildAt(i);

			CartoonDownloadItem item = (CartoonDownloadItem) v.getTag(R.id.tag_key);

			if(item != null && item.chapterId == itemId) {
				v.update(info == null ? 4 : info.status, info == null ? 100 : info.getProgress(), false, editMode, item.title, true);
				v.setSelected(CartoonSelectionHelper.isSelected("Cartoon_Download_Edit", item.chapterId));
				v.setVisibility(View.VISIBLE);
				v.invalidate();
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Refreshes only the selected state of the matching slot and leaves its status and progress
	 * untouched.
	 */
	protected boolean setItemSelected(int itemId){
		boolean result = false;
		final int N = getChildCount();
		for (int i = 0; i < N; i++)
		{
			CartoonDownloadView v = (CartoonDownloadView) getChildAt(i);
			CartoonDownloadItem item = (CartoonDownloadItem) v.getTag(R.id.tag_key);
			if(item != null && item.chapterId == itemId){
				v.setSelected(CartoonSelectionHelper.isSelected("Cartoon_Download_Edit", item.chapterId));
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Rebinds every filled slot from the download manager's current info. Returns true if at least
	 * one slot was filled.
	 */
	protected boolean refreshSelection(){
		boolean result = false;
		final int N = getChildCount();

		for (int i = 0; i < N; i++)
		{
			CartoonDownloadView v = (CartoonDownloadView) getChildAt(i);

			CartoonDownloadItem item = (CartoonDownloadItem) v.getTag(R.id.tag_key);

			if (item != null)
			{
				bindView(v, item);
				result = true;
			}	
		}	

		return result;
	}

	private void bindView(CartoonDownloadView view, CartoonDownloadItem item) {
		final DownloadInfo info = CartoonDownloadManager.getInstance().getDownloadInfo(item.bookId, item.chapterId);
		view.update(info == null ? 4 : info.status, info == null ? 100 : info.getProgress(), false, editMode, item.title, true);
		view.setSelected(CartoonSelectionHelper.isSelected("Cartoon_Download_Edit", item.chapterId));
	}

	/**
	 * Only stores the flag; slots show the new mode only after the next bindItems,
	 * refreshSelection or updateItemState call.
	 */
	public void setEditMode(boolean editMode){
		this.editMode = editMode;
	}
}
