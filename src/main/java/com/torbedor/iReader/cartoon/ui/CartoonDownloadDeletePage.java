/*
 * Shows one book's chapter downloads in an ExpandableListView with two groups: in-progress tasks
 * read from the download manager, and finished items passed to setData. The page switches between
 * a normal mode, where the toolbar pauses or starts all downloads, and an edit mode, where the
 * same buttons delete all or only the selected chapters. Selection lives in CartoonSelectionHelper under
 * the download edit key, not in the adapter, and setMode clears it on every switch. Download
 * callbacks and selection changes update visible rows directly. Data changes end with
 * refreshButtons so labels, enabled states and the empty-state prompt stay current.
 */
package com.torbedor.iReader.cartoon.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.CartoonUtils;
import cartoondownload.CartoonDownloadManager;
import cartoondownload.CartoonDownloadItem;
import cartoondownload.DownloadTask2;
import app.transfer.DownloadInfo;
import com.torbedor.iReader.tools.FILE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartoonDownloadDeletePage extends BaseEditPage
{
	/**
	 * Group type tags. The adapter finds groups by these values, not by position, because groups
	 * are re-sorted whenever one is added.
	 */
	public static final int GROUP_DOWNLOADING = 1;
	public static final int GROUP_DOWNLOADED = 2;

	private ExpandableListView listView;
	private ChapterGroupAdapter groupAdapter;
	private List<CartoonChapter> chapters;
	private List<CartoonDownloadItem> downloadItems;
	/**
	 * Package-visible so DeletePageClickListener can read it when toggling modes.
	 */
	ChapterPanelMode mode = ChapterPanelMode.NORMAL;
	/**
	 * Package-visible because DeletePageClickListener tells the buttons apart by comparing the
	 * clicked view with these fields.
	 */
	TextView editView, pauseAllView, startAllView;

	private View.OnClickListener clickListener = new DeletePageClickListener(this);

	private View.OnClickListener childClickListener = new ChapterItemClickListener2(this);

	private View rootView;
	String bookKey;
	private Context context;

	public CartoonDownloadDeletePage(Context context, String bookKey)
	{
		this.bookKey = bookKey;
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context)
	{
		rootView = View.inflate(context, R.layout.cartoon_download_delete_layout, null);
		listView = (ExpandableListView) rootView.findViewById(R.id.cartoon_download_lv);
		groupAdapter = new ChapterGroupAdapter();
		listView.setAdapter(groupAdapter);

		editView = (TextView) rootView.findViewById(R.id.cartoon_download_edit);
		pauseAllView = (TextView) rootView.findViewById(R.id.cartoon_download_pause_all);
		startAllView = (TextView) rootView.findViewById(R.id.cartoon_download_start_all);
		editView.setOnClickListener(clickListener);
		pauseAllView.setOnClickListener(clickListener);
		startAllView.setOnClickListener(clickListener);

		// Starting with empty lists makes both groups exist from construction on, so later lookups
		// by type, such as those in onDownloadProgress, find them.
		setData(new ArrayList<CartoonChapter>(), new ArrayList<CartoonDownloadItem>());
		refreshButtons();
	}

	public View getRootView()
	{
		return rootView;
	}

	class ChapterGroupAdapter extends BaseExpandableListAdapter
	{

		/**
		 * Re-sorted with ChapterSortComparator after each addGroup.
		 */
		private ArrayList<ChapterList> groups = null;

		private ChapterGroupAdapter()
		{
			groups = new ArrayList<ChapterList>();
		}

		private ArrayList<Integer> getAllIds()
		{
			ArrayList<Integer> ids = new ArrayList<Integer>();
			int count = getGroupCount();
			for (int i = 0; i < count; i++)
			{
				ChapterList list = getGroupAt(i);
				ids.addAll(list.chapterIds());
			}
			return ids;
		}

		/**
		 * Returns null when no group has the type.
		 */
		private ArrayList<CartoonDownloadItem> getItemsByType(int type)
		{
			int count = getGroupCount();
			for (int i = 0; i < count; i++)
			{
				ChapterList list = getGroupAt(i);
				if (list.groupIndex == type)
					return list.chapters();
			}
			return null;
		}

		/**
		 * Searches groups in list order and returns the first match, or null.
		 */
		private CartoonDownloadItem findItemById(int id)
		{
			int count = getGroupCount();
			for (int i = 0; i < count; i++)
			{
				CartoonDownloadItem item = getGroupAt(i).removeById(id);
				if (item != null)
					return item;
			}
			return null;
		}

		private ChapterList getGroupByType(int type)
		{
			int count = getGroupCount();
			for (int i = 0; i < count; i++)
			{
				ChapterList chapterList = getGroupAt(i);
				if (chapterList.groupIndex == type)
					return chapterList;
			}
			return null;
		}

		private int getTotalChildCount()
		{
			int count = 0;
			int groupCount = getGroupCount();
			for (int i = 0; i < groupCount; i++)
				count += getChildrenCount(i);
			return count;
		}

		/**
		 * Reads the count of the first group of the type; zero when there is none.
		 */
		private int getCountByType(int type)
		{
			int count = 0;
			int groupCount = getGroupCount();
			for (int i = 0; i < groupCount; i++)
			{
				ChapterList chapterList = getGroupAt(i);
				if (chapterList.groupIndex == type)
				{
					count = chapterList.chapterCount();
					break;
				}
			}
			return count;
		}

		private void addGroup(ChapterList chapterList)
		{
			groups.add(chapterList);
			// Sorting on every add means the comparator, not insertion order, decides group order,
			// so group positions cannot be cached across adds.
			Collections.sort(groups, new ChapterSortComparator(this));
		}

		@Override
		public int getGroupCount()
		{
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			ChapterList chapterList = getGroupAt(groupPosition);
			return chapterList == null ? 0 : chapterList.pageCount();
		}

		public ChapterList getGroupAt(int index)
		{
			return groups.get(index);
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			return getGroupAt(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			ChapterList list = getGroupAt(groupPosition);
			return list == null ? null : list.page(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition)
		{
			// Ids are plain positions and hasStableIds is false, so the list rebinds rows by
			// position after each change.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}

		@Override
		public boolean hasStableIds()
		{
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			ChapterList list = getGroupAt(groupPosition);
			View v = convertView;
			if (v == null)
				v = View.inflate(context, R.layout.cartoon_download_detail_label, null);
			String downloading = APP.getString(R.string.chapter_downloading_size);
			String downloaded = APP.getString(R.string.chapter_downloaded_size);
			int count = list.chapterCount();
			// Both labels format the item count and the total size; only the resource string
			// differs by group type.
			String labelString = list.groupIndex == GROUP_DOWNLOADED ? String.format(downloaded, count, CartoonUtils.formatSize(list.totalSize())) : String.format(downloading, count, CartoonUtils.formatSize(list.totalSize()));
			View line = v.findViewById(R.id.cartoon_download_label_line);
			TextView labelText = (TextView) v.findViewById(R.id.cartoon_download_label);
			// Hides the divider at even positions, so the first group shows no line.
			line.setVisibility(groupPosition % 2 == 0 ? View.GONE : View.VISIBLE);
			labelText.setText(labelString);
			return v;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			ChapterList list = getGroupAt(groupPosition);
			View convert = null;
			ArrayList<CartoonDownloadItem> items = (ArrayList<CartoonDownloadItem>) getChild(groupPosition, childPosition);
			switch (list.groupIndex)
			{
			case GROUP_DOWNLOADING:
				convert = createDownloadingItem(list, items, convertView);
				break;
			case GROUP_DOWNLOADED:
				convert = createDownloadedItem(list, items, convertView);
				break;
			}
			// The tag marks this as a child row. refreshItemsEditState, onDownloadProgress and
			// toggleItemSelection skip views without a tag, and group headers get none in this
			// class.
			convert.setTag(list);
			return convert;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return true;
		}

		@Override
		public void onGroupExpanded(int groupPosition)
		{
			super.onGroupExpanded(groupPosition);
		}

		private CartoonDownDetailListItem createDownloadingItem(ChapterList group, ArrayList<CartoonDownloadItem> items, View convertView)
		{
			// A recycled view is reused and rebound. Edit mode and the listener are reapplied each
			// time because the view may last have been bound in the other mode.
			CartoonDownDetailListItem item = (CartoonDownDetailListItem) (convertView == null ? new CartoonDownDetailListItem(context, childClickListener) : convertView);
			item.setEditMode(mode == ChapterPanelMode.EDIT);
			item.setChildClickListener(childClickListener);
			item.bindItems(items);
			return item;
		}

		private CartoonDownDetailListItem createDownloadedItem(ChapterList group, ArrayList<CartoonDownloadItem> items, View convertView)
		{
			CartoonDownDetailListItem item = (CartoonDownDetailListItem) (convertView == null ? new CartoonDownDetailListItem(context, childClickListener) : convertView);
			item.setEditMode(mode == ChapterPanelMode.EDIT);
			item.setChildClickListener(childClickListener);
			item.bindItems(items);
			return item;
		}
	}

	@Override
	protected void refreshButtons()
	{
		// In edit mode the three buttons become finish, delete all and delete selected. Delete
		// selected needs a non-empty selection; the other two need at least one item in any group.
		if (mode == ChapterPanelMode.EDIT)
		{
			editView.setText(R.string.plugin_finish);
			pauseAllView.setText(R.string.bookshelf_dialog_deleteAll_book_title);
			startAllView.setText(R.string.bookshelf_dialog_delete_book_title);
			boolean enabled = groupAdapter.getTotalChildCount() > 0;
			editView.setEnabled(enabled);
			pauseAllView.setEnabled(enabled);
			ArrayList<Integer> temp = CartoonSelectionHelper.getSelection("Cartoon_Download_Edit");
			int count = temp == null ? 0 : temp.size();
			startAllView.setEnabled(count > 0);
		}
		else
		{
			editView.setText(R.string.cloud_my_notebook_eidt);
			pauseAllView.setText(R.string.chapter_downloaded_pause_all);
			startAllView.setText(R.string.chapter_downloaded_start_all);
			// In normal mode, pause all and start all depend only on in-progress items, while edit
			// stays enabled whenever any item exists.
			boolean enabled = groupAdapter.getCountByType(GROUP_DOWNLOADING) > 0;
			editView.setEnabled(groupAdapter.getTotalChildCount() > 0);
			pauseAllView.setEnabled(enabled);
			startAllView.setEnabled(enabled);
		}
		View parent = (View) editView.getParent();
		int total = groupAdapter.getTotalChildCount();
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout_loading_anim);
		ImageView imageView = (ImageView) layout.findViewById(R.id.loading_anim_image);
		TextView alertText = (TextView) layout.findViewById(R.id.loading_anim_txt);

		// With no items at all, the toolbar row and the list are hidden, and an error image with a
		// no-data message is shown instead.
		if (total > 0)
		{
			parent.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			alertText.setVisibility(View.GONE);
		}
		else
		{
			listView.setVisibility(View.GONE);
			parent.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.cartoon_chapter_error_prompt);
			alertText.setText(R.string.market_not_data_msg);
			alertText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void deleteSelected(ArrayList<Integer> selectedIds)
	{
		int count = selectedIds == null ? 0 : selectedIds.size();
		for (int i = 0; i < count; i++)
		{
			int id = selectedIds.get(i);
			groupAdapter.findItemById(id);
		}
		groupAdapter.notifyDataSetChanged();
		refreshButtons();
		setMode(ChapterPanelMode.NORMAL);
	}

	@Override
	protected void reload()
	{
		rebuildDownloadingGroup();
		refreshButtons();
		groupAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setData(List dataItems, List downloadItems)
	{
		// The raw List parameters are stored unchecked as chapter and item lists. The finished
		// group is rebuilt before the in-progress one, whose titles depend on chapters. Then every
		// group is expanded.
		this.chapters = dataItems;
		this.downloadItems = downloadItems;
		rebuildDownloadedGroup();
		rebuildDownloadingGroup();
		int total = groupAdapter.getGroupCount();
		for (int i = 0; i < total; i++)
			listView.expandGroup(i);
		refreshButtons();
		groupAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setMode(ChapterPanelMode newMode)
	{
		// The selection is cleared on every call, even when the mode stays the same.
		CartoonSelectionHelper.clearSelection("Cartoon_Download_Edit");
		switch (newMode)
		{
		case EDIT:
			mode = ChapterPanelMode.EDIT;
			break;
		case NORMAL:
			mode = ChapterPanelMode.NORMAL;
			break;
		}
		refreshItemsEditState();
		refreshButtons();
	}

	protected ArrayList<Integer> getSelectedIds()
	{
		return groupAdapter.getAllIds();
	}

	@Override
	protected void refreshItemsEditState()
	{
		// Only rows currently on screen are touched; off-screen rows pick up the mode when
		// getChildView rebinds them.
		int count = listView.getChildCount();
		for (int i = 0; i < count; i++)
		{
			View view = listView.getChildAt(i);
			if (view.getTag() != null)
			{
				CartoonDownDetailListItem item = (CartoonDownDetailListItem) view;
				item.setEditMode(mode == ChapterPanelMode.EDIT);
				item.refreshSelection();
			}
		}
	}

	@Override
	protected void onDownloadProgress(DownloadTask2 task)
	{
		CartoonDownloadItem item;
		// For any status other than 4, the first visible row that reports it holds the chapter
		// takes the new info, and the loop stops there. Status 4 instead takes the item from the
		// in-progress group, adds it to the finished group, and refreshes buttons and the whole
		// list.
		if (task.info.status != 4)
		{
			int total = listView.getChildCount();
			for (int i = 0; i < total; i++)
			{
				View view = listView.getChildAt(i);
				if (view.getTag() != null)
				{
					CartoonDownDetailListItem detailItem = (CartoonDownDetailListItem) view;
					boolean update = detailItem.updateItemState(task.chapterId, task.info);
					if (update)
						break;
				}
			}
		}
		else
		{
			ChapterList downgroup = groupAdapter.getGroupByType(GROUP_DOWNLOADING);
			ChapterList finishgroup = groupAdapter.getGroupByType(GROUP_DOWNLOADED);

			item = downgroup.removeById(task.chapterId);
			// Nothing changes when the chapter is not in the in-progress group.
			if (item != null)
			{
				finishgroup.add(item);
				finishgroup.sortChapters();

				refreshButtons();

				groupAdapter.notifyDataSetChanged();
			}
		}
	}

	private void refreshDeleteButton()
	{
		ArrayList<Integer> temp = CartoonSelectionHelper.getSelection("Cartoon_Download_Edit");
		int count = temp == null ? 0 : temp.size();
		startAllView.setEnabled(count > 0);
	}

	final void onPrimaryClick()
	{
		switch (mode)
		{
		case NORMAL:
			// Normal mode pauses every task of this book; edit mode asks to delete every listed
			// item.
			CartoonDownloadManager.getInstance().pauseDownload(bookKey);
			break;
		case EDIT:
			ArrayList<Integer> ids = groupAdapter.getAllIds();
			showConfirmDialog(new ArrayList<Integer>(ids), true);
			break;
		}
		refreshItemsEditState();
	}

	final void onSecondaryClick()
	{
		switch (mode)
		{
		case NORMAL:
			showStartAllDialog();
			break;
		case EDIT:
			ArrayList<Integer> selection = CartoonSelectionHelper.getSelection("Cartoon_Download_Edit");
			// The dialog receives its own list holding the current selection.
			showConfirmDialog(new ArrayList<Integer>(selection), false);
			break;
		}
	}

	private void showConfirmDialog(ArrayList<Integer> ids, final boolean clearAll)
	{
		// clearAll only picks the message; ChapterBatchDialogListener receives the ids and handles
		// the confirmed action.
		String message = clearAll ? APP.getString(R.string.chapter_downloaded_clear_all) : APP.getString(R.string.chapter_downloaded_delete_all);
		APP.showDialog_custom(APP.getString(R.string.tanks_tip), message, R.array.alert_btn_d, new ChapterBatchDialogListener(this, ids), false, null);
	}

	/**
	 * Reuses the in-progress group or creates one, then refills it from the manager's tasks for
	 * bookKey, clearing the book's new-task flags along the way. Each title defaults to the
	 * bookmark string filled with the chapter id. It is replaced by the title and extraTag of a
	 * matching entry in chapters. Example: a task for chapter 12 with no matching chapter keeps
	 * the formatted default title.
	 */
	private void rebuildDownloadingGroup()
	{
		int count = groupAdapter.getGroupCount();
		ChapterList downgroup = null;
		for (int i = 0; i < count; i++)
		{
			ChapterList group = groupAdapter.getGroupAt(i);
			// There is no break, so if several groups share the type the last one is used.
			if (group.groupIndex == GROUP_DOWNLOADING)
				downgroup = group;
		}
		ArrayList<DownloadTask2> array = CartoonDownloadManager.getInstance().getTasks(bookKey);
		if (downgroup == null)
		{
			downgroup = new ChapterList(GROUP_DOWNLOADING);
			groupAdapter.addGroup(downgroup);
		}
		CartoonDownloadManager.getInstance().clearNewFlags(bookKey);
		downgroup.clear();
		int size = array == null ? 0 : array.size();
		int cc = chapters == null ? 0 : chapters.size();
		for (int i = 0; i < size; i++)
		{
			CartoonDownloadItem item = new CartoonDownloadItem();
			DownloadTask2 task = array.get(i);
			item.chapterId = task.chapterId;
			item.bookId = task.bookId;
			item.title = String.format(APP.getString(R.string.cartoon_read_bookmark_chapter), task.chapterId);
			for (int j = 0; j < cc; j++)
			{
				CartoonChapter chapter = chapters.get(j);
				if (task.chapterId == chapter.chapterId)
				{
					item.extraTag = chapter.extraTag;
					item.title = chapter.title;
					break;
				}
			}
			downgroup.add(item);
		}
	}

	/**
	 * Refills the finished group with the items given to setData, in their order, creating the
	 * group on the first call.
	 */
	private void rebuildDownloadedGroup()
	{
		int count = groupAdapter.getGroupCount();
		ChapterList downgroup = null;
		for (int i = 0; i < count; i++)
		{
			ChapterList group = groupAdapter.getGroupAt(i);
			if (group.groupIndex == GROUP_DOWNLOADED)
				downgroup = group;
		}
		if (downgroup == null)
		{
			downgroup = new ChapterList(GROUP_DOWNLOADED);
			groupAdapter.addGroup(downgroup);
		}
		downgroup.clear();
		int size = downloadItems == null ? 0 : downloadItems.size();
		for (int i = 0; i < size; i++)
		{
			CartoonDownloadItem item = downloadItems.get(i);
			downgroup.add(item);
		}
	}

	/**
	 * Flips the chapter's membership in the shared selection, updates the delete button, then
	 * marks the first visible row that holds the chapter.
	 */
	final void toggleItemSelection(CartoonDownloadItem item)
	{
		if (CartoonSelectionHelper.isSelected("Cartoon_Download_Edit", item.chapterId))
			CartoonSelectionHelper.removeSelection("Cartoon_Download_Edit", Integer.valueOf(item.chapterId));
		else
			CartoonSelectionHelper.addSelection("Cartoon_Download_Edit", item.chapterId);
		refreshDeleteButton();
		int total = listView.getChildCount();
		for (int i = 0; i < total; i++)
		{
			View view = listView.getChildAt(i);
			if (view.getTag() != null)
			{
				CartoonDownDetailListItem detailItem = (CartoonDownDetailListItem) view;
				boolean update = detailItem.setItemSelected(item.chapterId);
				if (update)
					break;
			}
		}
		CartoonSelectionHelper.getSelection("Cartoon_Download_Edit");
	}

	final void onItemClick(CartoonDownloadItem item)
	{
		// 查看书籍是否已下载
		if (FILE.isExist(PATH.getEpubPath(item.bookId, String.valueOf(item.chapterId))))
		{
			// When the chapter file exists, the current activity is finished before the reader
			// opens at that chapter. parseInt throws if bookId is not numeric. Otherwise the
			// download path is tried.
			Activity activity = APP.getCurrActivity();
			if (activity != null)
			{
				activity.finish();
			}
			CartoonUtils.openCartoon(Integer.parseInt(item.bookId), item.chapterId, 1);
		}
		else
		{
			startDownloadDialog(item);
		}

	}

	private void startDownloadDialog(final CartoonDownloadItem item)
	{
		CartoonDownloadManager mgr = CartoonDownloadManager.getInstance();
		DownloadInfo info = mgr.getDownloadInfo(item.bookId, item.chapterId);
		// Without download info for the chapter, nothing happens. Statuses 0, 2 and 3 go through
		// the network check with DownloadNetCallback; any other status starts the download at
		// once.
		if (info != null)
		{
			switch (info.status)
			{
			case 0:
			case 2:
			case 3:
			{
				CartoonSelectionHelper.checkNetwork(APP.getCurrActivity(), R.array.cartoon_download_net_alert, new SingleChapterDownloadCallback(this, item), new Boolean[]{false, false, true});
			}
				break;
			default:
				CartoonDownloadManager.getInstance().downloadChapter(item.bookId, item.chapterId);
				break;
			}
		}
	}

	private void showStartAllDialog()
	{
		// Start all also goes through the network check, and StartAllNetCallback continues once
		// the check passes.
		CartoonSelectionHelper.checkNetwork(APP.getCurrActivity(), R.array.cartoon_download_net_alert, new DownloadAllCallback(this), new Boolean[]{false, false, true});
	}

	@Override
	protected void onShow()
	{
	}

	@Override
	protected void onPause()
	{
	}

	@Override
	protected void onResume()
	{
	}

	@Override
	protected void onDestroy()
	{
	}

	/**
	 * In edit mode, back returns to normal mode and is consumed; in normal mode it is left to the
	 * caller.
	 */
	protected boolean handleBack()
	{
		if (mode == ChapterPanelMode.EDIT)
		{
			setMode(ChapterPanelMode.NORMAL);
			refreshButtons();
			return true;
		}
		return false;
	}
}
