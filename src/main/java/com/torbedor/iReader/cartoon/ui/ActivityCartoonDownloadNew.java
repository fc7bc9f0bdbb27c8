/*
 * Shows the chapters of one cartoon book in a selectable grid so the user can pick chapters that
 * are not yet on disk and queue them for download. Chapters whose file already exists open the
 * reader instead. onCreate reads the book id, builds the views and starts a chapter-list load.
 * onHandleMessage then routes loading, loaded, chapter-task and delete-dialog messages, and
 * onDownloadMessage rebinds the visible cell whose download state changed. The current selection
 * lives in CartoonSelectionHelper under the key "Cartoon_Chapter_Edit". selectedIds separately
 * caches chapters counted as already downloaded. Confirming goes through dialog listeners, a
 * storage check and a network check, and finish saves the book's DownloadRepository state.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.CartoonDownloadCallback;
import com.torbedor.iReader.cartoon.CartoonDownloadTask;
import com.torbedor.iReader.cartoon.ChapterDownloadTask;
import com.torbedor.iReader.cartoon.CartoonInfo;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.cartoon.view.CartoonDownloadView;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.SimpleMsgDialogUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import cartoondownload.CartoonDownloadManager;
import cartoondownload.DownloadTask2;
import cartoondownload.DownloadRepository;
import app.transfer.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityCartoonDownloadNew extends CartoonDownloadActivityBase implements View.OnClickListener
{

	private View rootView;
	private ZYTitleBar titleBar;
	private RelativeLayout editLayout;
	private ImageView cancelView;
	private TextView titleView;
	private TextView selectAllView;
	private GridView gridView;
	private TextView downloadButton;

	/**
	 * True while the select-all control shows its cancel label. It is flipped by toggleSelectAll,
	 * recomputed by updateSelectAllState and reset to false by enterEditMode.
	 */
	private boolean allSelected = false;
	ChapterGridAdapter adapter;
	private List<CartoonChapter> chapters;
	/**
	 * Read from the "isTipAdd" extra; when true, finish calls CartoonUtils.getOrCreateBook for
	 * this book before closing.
	 */
	private boolean tipAdd = false;
	/**
	 * Read from the "bookId" extra and passed to every manager, repository and path call; when it
	 * is empty, clearCurrentActivity shows a toast instead of loading chapters.
	 */
	String bookId;
	/**
	 * Key and value are both the chapter id. It holds chapters found downloaded when states are
	 * saved, plus chapters whose task reported status 4. toggleSelectAll skips these ids, and
	 * updateSelectAllState counts them as covered.
	 */
	SparseArray<Integer> selectedIds;

	ChapterDownloadTask downloadTask;
	/**
	 * Handed to the chapter-list CartoonDownloadTask that clearCurrentActivity starts.
	 */
	private CartoonDownloadCallback loadCallback = new DownloadStateListener2(this);

	@Override
	protected void onHandleMessage(Message msg)
	{
		super.onHandleMessage(msg);
		switch (msg.what)
		{
			// msg.obj must be an ArrayList<Integer> of chapter ids. A cancelable progress dialog
			// is shown first, then a ChapterDownloadTask for those ids runs with a
			// ChapterCacheClearListener attached.
			case 201:
			{
				APP.showCancelableDialog(getString(R.string.dealing_tip), new DownloadNewCancelListener(this), null);
				ArrayList<Integer> _4addarr = (ArrayList<Integer>) msg.obj;
				downloadTask = new ChapterDownloadTask(bookId, _4addarr);
				downloadTask.setListener(new ChapterCacheClearListener(this));
				downloadTask.start();
				break;
			}
			// Hides the dialog and reloads the manager's state for the book. It also empties
			// selectedIds, so the downloaded-chapter cache no longer counts in select-all until
			// states are saved again.
			case 202:
				hideProgressDialog();
				CartoonDownloadManager.getInstance().reload(bookId);
				adapter.notifyDataSetChanged();
				if (selectedIds != null)
					selectedIds.clear();
				adapter.notifyDataSetChanged();
				break;
			case 910010:
				showLoading();
				break;
			// Both messages carry a CartoonInfo, which may be null; onChaptersLoaded then shows
			// the error view for a null or empty list.
			case 910008:
			case 910009:
				hideLoading();
				onChaptersLoaded((CartoonInfo) msg.obj);
				break;
			case 910026:
				showDeleteDownloadedDialog();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDownloadMessage(DownloadTask2 task)
	{
		// Events for other books are ignored, since the manager reports tasks from every book.
		if (task == null || !bookId.equals(task.bookId))
			return;

		// A status-4 task marks its chapter in selectedIds, so a later select-all leaves it out.
		if (task.info.status == 4)
			selectedIds.put(task.chapterId, task.chapterId);

		// Only the grid cells currently on screen are walked; off-screen chapters do not get
		// task.info here and get it instead from restoreProgress in onResume.
		int count = gridView == null ? 0 : gridView.getChildCount();
		for (int i = 0; i < count; i++)
		{
			View v = gridView.getChildAt(i);
			if (v instanceof CartoonDownloadView)
			{
				CartoonDownloadView view = (CartoonDownloadView) v;
				// Each cell's R.id.tag_key tag is read as the CartoonChapter bound to it.
				CartoonChapter chapter = (CartoonChapter) view.getTag(R.id.tag_key);
				if (task.chapterId == chapter.chapterId && chapter.bookId.equals(task.bookId))
				{
					chapter.downloadInfo = task.info;
					adapter.bindView(view, chapter, chapter.downloadInfo);
					// Stops at the first matching cell, since one chapter maps to one visible
					// cell.
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cartoon_download_new);
		Intent it = getIntent();
		Bundle bundle = it.getExtras();
		if (bundle != null)
		{
			// Without extras, bookId stays null and tipAdd stays false.
			bookId = bundle.getString("bookId");
			tipAdd = bundle.getBoolean("isTipAdd", false);
		}
		initViews();
	}

	private void initViews()
	{
		rootView = findViewById(R.id.cartoon_download_root_layout);
		titleBar = (ZYTitleBar) findViewById(R.id.public_top);
		editLayout = (RelativeLayout) findViewById(R.id.cartoon_download_edit_layout);
		cancelView = (ImageView) findViewById(R.id.cartoon_download_cancle);
		titleView = (TextView) findViewById(R.id.cartoon_download_title);
		selectAllView = (TextView) findViewById(R.id.cartoon_download_select);
		gridView = (GridView) findViewById(R.id.cartoon_download_gv);
		downloadButton = (TextView) findViewById(R.id.cartoon_download_btn);

		Util.setContentDesc(selectAllView, "select_all_button");
		Util.setContentDesc(titleBar.getLeftIconView(), "back_button");
		titleBar.setTitleRes(R.string.cartoon_download_title);
		titleBar.addRightIconListener(R.id.cartoon_download_menu, R.drawable.cartoon_download_more, this);

		// Column count comes from CartoonUtils so the grid adapts to the screen; the spacing is
		// 14dp both horizontally and vertically.
		gridView.setNumColumns(CartoonUtils.getGridColumnCount(this));
		int hspace = Util.dipToPixel2(this, 14);
		gridView.setHorizontalSpacing(hspace);
		gridView.setVerticalSpacing(hspace);

		adapter = new ChapterGridAdapter(this);
		adapter.setEditMode(true);
		adapter.setSelectable(true);
		gridView.setAdapter(adapter);

		downloadButton.setOnClickListener(this);
		selectAllView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		gridView.setOnItemClickListener(new DownloadChapterClickListener(this));

		// Created before the chapter load starts, because saveChapterStates and toggleSelectAll
		// write to and read from it.
		selectedIds = new SparseArray<Integer>();
		// An empty list makes showLoading display the spinner, because it only acts when no
		// chapters are shown.
		setChapters(new ArrayList<CartoonChapter>());
		clearCurrentActivity();
	}

	protected void setChapters(List<CartoonChapter> chapters)
	{
		// The shared selection is cleared first so that ids from an earlier list do not stay
		// selected against the new one.
		CartoonSelectionHelper.clearSelection("Cartoon_Chapter_Edit");
		this.chapters = chapters;
		adapter.setChapters(this.chapters);
	}

	final void onChapterClick(CartoonChapter chapter)
	{
		if (chapter == null)
			return;

		DownloadInfo download = CartoonDownloadManager.getInstance().getDownloadInfo(bookId, chapter.chapterId);
		// A manager entry with status 0 to 3 leads to the network alert for that chapter instead
		// of toggling its selection.
		if (download != null && (download.status == 2 || download.status == 0 || download.status == 3 || download.status == 1))
		{
			showNetAlertForChapter(chapter);
			return;
		}

		String path = PATH.getChapterPath(bookId, String.valueOf(chapter.chapterId));

		// If the chapter file exists, the activity finishes, which saves the repository, and the
		// reader opens at this chapter. Integer.parseInt throws if bookId is not numeric.
		if (FILE.isExist(path))
		{
			finish();
			CartoonUtils.openCartoon(Integer.parseInt(bookId), chapter.chapterId, 1);
		} else
		{
			toggleChapter(chapter);
			refreshGridItems();
		}
	}

	private void toggleChapter(CartoonChapter chapter)
	{
		if (CartoonSelectionHelper.isSelected("Cartoon_Chapter_Edit", chapter.chapterId))
		{
			CartoonSelectionHelper.removeSelection("Cartoon_Chapter_Edit", Integer.valueOf(chapter.chapterId));
		} else
		{
			CartoonSelectionHelper.addSelection("Cartoon_Chapter_Edit", chapter.chapterId);
		}

		List<Integer> selections = CartoonSelectionHelper.getSelection("Cartoon_Chapter_Edit");
		// The first toggle while the normal title bar is visible swaps in the edit layout.
		// enterEditMode resets allSelected, and updateSelectAllState then recomputes it.
		if (titleBar.getVisibility() == View.VISIBLE)
			enterEditMode();

		int size = selections == null ? 0 : selections.size();
		updateTitleCount(size);
		updateSelectAllState(selections != null ? selections.size() : 0);
		refreshDownloadButton();
	}

	final void refreshDownloadButton()
	{
		List<Integer> selection = CartoonSelectionHelper.getSelection("Cartoon_Chapter_Edit");
		if (selection == null || selection.size() <= 0)
			downloadButton.setEnabled(false);
		else
			downloadButton.setEnabled(true);
	}

	protected void refreshGridItems()
	{
		// Rebinds only the visible cells so that selection marks update without a full
		// notifyDataSetChanged.
		int count = gridView.getChildCount();
		for (int i = 0; i < count; i++)
		{
			View v = gridView.getChildAt(i);
			if (v instanceof CartoonDownloadView)
			{
				CartoonDownloadView view = (CartoonDownloadView) v;
				CartoonChapter chapter = (CartoonChapter) view.getTag(R.id.tag_key);
				adapter.bindView(view, chapter, chapter.downloadInfo);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void clearCurrentActivity()
	{
		if (loadCallback != null)
		{
			if (TextUtils.isEmpty(bookId))
			{
				APP.showToast(R.string.online_net_error_tip);
				return;
			}
			showLoading();
			// Starts the chapter-list request for this book; the results come back through
			// loadCallback.
			CartoonDownloadTask.ChapterListLoadParams params = new CartoonDownloadTask.ChapterListLoadParams(true, false, bookId);
			CartoonDownloadTask task = new CartoonDownloadTask(params);
			task.setCallback(loadCallback);
			task.start();
		}
	}

	/**
	 * Rebuilds selectedIds from the chapters marked downloaded and queues the rest that have a
	 * stored URL. For example, with chapter 1 downloaded, chapter 2 already queued, chapter 3
	 * having a URL and chapter 4 having none, selectedIds becomes {1} and only chapter 3 gets a
	 * task.
	 */
	final void saveChapterStates(CartoonInfo cartoonInfo)
	{
		List<CartoonChapter> chapters = cartoonInfo == null ? null : cartoonInfo.getChapters();
		int size = chapters == null ? 0 : chapters.size();
		ArrayList<DownloadTask2> array = new ArrayList<DownloadTask2>();
		selectedIds.clear();

		// The repository is loaded for this book before getChapterUrl reads from it inside the
		// loop.
		DownloadRepository.getInstance().load(bookId);
		for (int i = 0; i < size; i++)
		{
			CartoonChapter c = chapters.get(i);
			if (c.isDownloaded())
				selectedIds.put(c.chapterId, c.chapterId);
			else if (!CartoonDownloadManager.getInstance().isInQueue(bookId, c.chapterId))
			{
				String url = DownloadRepository.getInstance().getChapterUrl(bookId, c.chapterId);
				if (!TextUtils.isEmpty(url))
					array.add(CartoonDownloadManager.getInstance().createTask(bookId, c.chapterId, "", url));
			}
		}

		// Tasks are submitted in one batch, and only when at least one was created.
		if (array.size() > 0)
			CartoonDownloadManager.getInstance().addTasks(bookId, array, 2);
	}

	private void onChaptersLoaded(CartoonInfo cartoonInfo)
	{
		List<CartoonChapter> chapters = cartoonInfo == null ? null : cartoonInfo.getChapters();
		setChapters(chapters);
		if (chapters == null || chapters.size() < 1)
			showLoadError();
	}

	protected void showLoading()
	{
		// The spinner appears only when the grid is empty, so reloading over an existing list does
		// not cover it.
		if (chapters == null || chapters.size() < 1)
		{
			rootView.findViewById(R.id.layout_loading_anim).setVisibility(View.VISIBLE);
			TextView loadinfTxt = (TextView) rootView.findViewById(R.id.loading_anim_txt);
			ImageView loadImage = (ImageView) rootView.findViewById(R.id.loading_anim_image);
			View loadProgress = rootView.findViewById(R.id.loading_progress);
			loadinfTxt.setVisibility(View.GONE);
			loadImage.setVisibility(View.GONE);
			loadProgress.setVisibility(View.VISIBLE);
		}
	}

	protected void showLoadError()
	{
		if (chapters == null || chapters.size() < 1)
		{
			ImageView loadImage = (ImageView) rootView.findViewById(R.id.loading_anim_image);
			TextView loadinfTxt = (TextView) rootView.findViewById(R.id.loading_anim_txt);
			rootView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
			loadImage.setVisibility(View.VISIBLE);
			loadImage.setImageResource(R.drawable.cartoon_chapter_error_prompt);
			String loadinfo = APP.getString(R.string.cartoon_chapter_load_error);
			SpannableStringBuilder style = new SpannableStringBuilder(loadinfo);
			// Colors the text after the first comma. If the string has no comma, indexOf returns
			// -1, so the span starts at 0 and the whole message is colored.
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#e8554d")), loadinfo.indexOf(',') + 1, loadinfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			loadinfTxt.setText(style);
			loadinfTxt.setVisibility(View.VISIBLE);
			// Tapping the error text is handled by DownloadClickListener.
			loadinfTxt.setOnClickListener(new DownloadClickListener(this));
			rootView.findViewById(R.id.layout_loading_anim).setVisibility(View.VISIBLE);
		}
	}

	protected void hideLoading()
	{
		rootView.findViewById(R.id.layout_loading_anim).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		if (v == selectAllView)
			toggleSelectAll();
		else if (v == downloadButton)
			confirmDownload();
		else if (v == cancelView)
			cancelEdit();
		else if (v.getId() == R.id.cartoon_download_menu)
			showMenu(v);
	}

	/**
	 * Selecting adds every chapter that is neither in selectedIds nor disabled, and skips adding
	 * ids already selected so none appear twice. size counts all eligible chapters, so the title
	 * shows that total even when some were already selected.
	 */
	private synchronized void toggleSelectAll()
	{
		if (!allSelected)
		{
			int size = 0;
			List<CartoonChapter> chapters = adapter.getChapters();
			if (chapters != null)
			{
				List<Integer> selection = CartoonSelectionHelper.getSelection("Cartoon_Chapter_Edit");
				for (CartoonChapter c : chapters)
				{
					if (selectedIds.get(c.chapterId) == null)
					{
						if (!c.isDisabled())
						{
							size++;
							if (selection == null || !selection.contains(c.chapterId))
								CartoonSelectionHelper.addSelection("Cartoon_Chapter_Edit", c.chapterId);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
			updateTitleCount(size);
			selectAllView.setText(R.string.public_cancel_select_all);
			Util.setContentDesc(selectAllView, "deselect_all_button");
		} else
		{
			if (adapter.getChapters() != null) // update selection
			{
				CartoonSelectionHelper.clearSelection("Cartoon_Chapter_Edit");
				adapter.notifyDataSetChanged();
			}
			selectAllView.setText(R.string.public_select_all);
			Util.setContentDesc(selectAllView, "select_all_button");
			updateTitleCount(0);
		}
		// Flipped after either branch, so the next tap takes the other path.
		allSelected = !allSelected;

		refreshDownloadButton();
	}

	private void cancelEdit()
	{
		CartoonSelectionHelper.clearSelection("Cartoon_Chapter_Edit");
		refreshGridItems();
		exitEditMode();
		refreshDownloadButton();
	}

	private void confirmDownload()
	{
		// Builds a comma-separated list of the selected ids, excluding chapters already queued or
		// on disk. For a selection [5,7,9] where 7 is queued, the list is "5,9" once the trailing
		// comma is removed.
		final ArrayList<Integer> selection = CartoonSelectionHelper.getSelection("Cartoon_Chapter_Edit");
		int size = selection == null ? 0 : selection.size();
		if (size != 0)
		{
			StringBuilder ids = new StringBuilder();
			Integer id = null;

			for (int i = 0; i < size; i++)
			{
				id = selection.get(i);
				// 正在下载及已下载的不提含下载TIP
				if (CartoonDownloadManager.getInstance().isInQueue(bookId, id) || FILE.isExist(PATH.getChapterPath(bookId, String.valueOf(id))))
					continue;
				ids.append(id);
				ids.append(",");
			}

			int len = ids.length();
			if (len > 0)
				ids.deleteCharAt(len - 1);

			// Sums chapter.size over the whole selection, including ids left out of the list. The
			// tip also reports selection.size() rather than the length of the list.
			long foldersize = calculateSelectedSize();

			// Converts bytes to MB and adds decimals for small sizes. 5,000 bytes is about 0.0048
			// MB, printed "0.005" with %.3f. 50,000 bytes prints "0.05" with %.2f, and 5,242,880
			// bytes prints "5.0".
			float temp = (float) (foldersize / 1024.0 / 1024.0);
			String format = "%.1f";
			if (temp < 0.01)
			{
				format = "%.3f";
			} else if (temp < 0.1)
			{
				format = "%.2f";
			}
			String sdfreespacesize = String.format(format, temp);

			String tip = String.format(APP.getString(R.string.cartoon_download_filesize_tip), selection.size(), sdfreespacesize);
			// The confirm listener receives the filtered ids and the byte total for the next step.
			SimpleMsgDialogUtil.showMsgSelectDialog(ActivityCartoonDownloadNew.this, APP.getString(R.string.tts_dlg_restmind_title), tip, new DeleteConfirmListener(this, ids, foldersize));
		}
	}

	private void showMenu(View anchor)
	{
		int[] items = { R.string.cartoon_download_all_start, R.string.cartoon_download_all_pause, R.string.cartoon_download_all_clear };
		ZYMenuPopWindow menuPopWindow = new ZYMenuPopWindow(this, items);
		menuPopWindow.setOnItemClick(new DownloadMenuItemClickListener(this));
		menuPopWindow.show(anchor, Gravity.LEFT | Gravity.TOP);
	}

	/**
	 * isClearAll only selects the message text; the given selection goes unchanged to
	 * DeleteDialogListener.
	 */
	final void showClearDialog(final ArrayList<Integer> selection, boolean isClearAll)
	{
		int list_id = R.array.alert_btn_d;
		String msg = null;
		if (isClearAll)
			msg = APP.getString(R.string.chapter_downloaded_clear_all);
		else
			msg = APP.getString(R.string.chapter_downloaded_delete_all);

		String title = APP.getString(R.string.tanks_tip);
		APP.showDialog_custom(title, msg, list_id, new DeleteDialogListener(this, selection), false, null);
	}

	@Override
	public void finish()
	{
		// When tipAdd is set, the book is added before the repository is saved, and the close
		// transition is applied after super.finish.
		if (tipAdd)
			CartoonUtils.getOrCreateBook(bookId, 1, 1);
		DownloadRepository.getInstance().save(bookId);
		super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Copies the manager's task states back into the chapters whenever the screen returns.
		restoreProgress();
		BEvent.gaSendScreen("ActivityCartoonDownloadNew");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(adapter != null)
			adapter.clear();
		if(selectedIds != null)
			selectedIds.clear();
	}

	private void restoreProgress()
	{
		// The manager may have no task list for the book, in which case nothing is restored.
		ArrayList<DownloadTask2> downs = CartoonDownloadManager.getInstance().getTasks(bookId);
		if (downs == null)
			return;

		for (DownloadTask2 e : downs)
		{
			CartoonChapter c = adapter.getChapterByKey(e.chapterId);
			if (c != null)
				c.downloadInfo = e.getDownloadInfo();
		}
		adapter.notifyDataSetChanged();
	}

	private boolean checkStorage(long size)
	{
		// When the needed bytes exceed the available space, an OK dialog is shown and false stops
		// the download.
		if (size > SDCARD.getAvailableBytes())
		{
			APP.showDialog_OK(APP.getString(R.string.tanks_tip), APP.getString(R.string.storage_not_min_freeSpcae), null, true);
			return false;
		}
		return true;
	}

	private long calculateSelectedSize()
	{
		long size = 0;
		// Chapters no longer in the adapter are skipped, so they add nothing to the total.
		ArrayList<Integer> selection = CartoonSelectionHelper.getSelection("Cartoon_Chapter_Edit");
		int count = selection == null ? 0 : selection.size();
		for (int i = 0; i < count; i++)
		{
			Integer id = selection.get(i);
			CartoonChapter chapter = adapter.getChapterByKey(id);
			if (chapter != null)
				size += chapter.size;
		}
		return size;
	}

	private void enterEditMode()
	{
		editLayout.setVisibility(View.VISIBLE);
		titleBar.setVisibility(View.GONE);
		selectAllView.setText(R.string.public_select_all);
		allSelected = false;
	}

	final void exitEditMode()
	{
		editLayout.setVisibility(View.GONE);
		titleBar.setVisibility(View.VISIBLE);
	}

	private void updateTitleCount(int count)
	{
		String label = APP.getString(R.string.cartoon_download_edit_title);
		// The label is a format string that takes the selected count.
		titleView.setText(String.format(label, count));
	}

	private void updateSelectAllState(int selectSize)
	{
		try
		{
			// All counts as selected when chapters ≤ selected + cached downloaded. For example, 10
			// chapters with 3 downloaded and 7 selected gives 10 ≤ 10, which shows the cancel
			// label. Any exception, such as a null chapter list, is swallowed and leaves the label
			// as it was.
			int data_size = adapter.getChapters().size();
			int cache_size = selectedIds != null ? selectedIds.size() : 0;
			if (data_size <= selectSize + cache_size)
			{
				selectAllView.setText(R.string.public_cancel_select_all);
				allSelected = true;
			} else
			{
				selectAllView.setText(R.string.public_select_all);
				allSelected = false;
			}
		} catch (Exception e)
		{
		}
	}

	@SuppressWarnings("deprecation")
	private void showNetAlertForChapter(CartoonChapter chapter)
	{
		int list_id = R.array.cartoon_download_net_alert;
		CartoonSelectionHelper.checkNetwork(APP.getCurrActivity(), list_id, new ChapterDownloadDialogListener(this, chapter), new Boolean[] { false, false, true });
	}

	@SuppressWarnings("deprecation")
	final void downloadWithNetCheck(String bookId, long foldersize)
	{
		// The storage check runs first, and the network dialog with DownloadNewLoginListener
		// appears only when space suffices.
		if (checkStorage(foldersize))
		{
			int list_id = R.array.cartoon_download_net_alert;
			CartoonSelectionHelper.checkNetwork(APP.getCurrActivity(), list_id, new DownloadNewLoginListener(this, bookId), new Boolean[] { false, false, true });
		}
	}

	@SuppressWarnings("deprecation")
	final void downloadAllWithNetCheck()
	{
		int list_id = R.array.cartoon_download_net_alert;
		CartoonSelectionHelper.checkNetwork(APP.getCurrActivity(), list_id, new DownloadNetworkDialogListener(this), new Boolean[] { false, false, true });
	}

	@SuppressWarnings("deprecation")
	private void showDeleteDownloadedDialog()
	{
		// The pause dialog is shown only while the manager holds tasks for this book.
		int num = CartoonDownloadManager.getInstance().getTaskCount(bookId);
		if (num > 0)
		{
			int list_id = R.array.cartoon_download_net_alert2;
			CartoonSelectionHelper.checkNetwork(this, list_id, new DownloadPauseDialogListener(this), new Boolean[] { false, true, false });
		}
	}

}
