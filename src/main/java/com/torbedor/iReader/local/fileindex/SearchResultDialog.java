/*
 * Shows a full-width dialog pinned to the top of the window where the user filters a list of
 * indexed local books by keyword or by file type, checks some of them, and then adds them to the
 * shelf or deletes them. The constructors inflate the layout, and onCreate sizes the window and
 * wires the views to small listener classes. Each listener holds a reference back to this dialog
 * and reads or calls its package-private fields and methods. Every filter rebuilds filteredBooks
 * from allBooks and hands it to one shared FileListAdapter. A positive checkedCount switches on
 * batch mode with its edit bars. Add and delete go through FileIndexManager, and their handlers
 * post progress and result UI onto handler.
 */
package com.torbedor.iReader.local.fileindex;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.app.ui.ToastUtil;
import com.torbedor.iReader.bookshelf.ui.ShelfDialogHelper;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.ui.extension.dialog.BaseDialog;
import com.torbedor.iReader.ui.extension.dialog.TextDialog;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;
import com.torbedor.iReader.ui.extension.view.SearchTextView;
import com.torbedor.iReader.ui.extension.view.ZYShadowLinearLayout;
import com.torbedor.iReader.ui.extension.view.listener.ModuleListener;
import com.torbedor.iReader.ui.extension.view.listener.ScanListener;

import app.bookfile.FileTypeCallback;

import java.util.ArrayList;

public class SearchResultDialog extends BaseDialog {

	public boolean searchEnabled;
	/**
	 * Source list passed in by the caller; the filters only read it, and CancelClickListener sets
	 * it to null when the dialog closes.
	 */
	ArrayList<FileIndexBook> allBooks;
	/**
	 * One reused result list: each filter clears and refills the same instance, and
	 * DeleteResultHandler removes deleted books from it.
	 */
	ArrayList<FileIndexBook> filteredBooks;
	/**
	 * Null until the first filter call creates it.
	 */
	public FileListAdapter adapter;
	/**
	 * Book that the single-item popup actions and changePath act on; MoreMenuItemClickListener
	 * skips its actions while it is null.
	 */
	public FileIndexBook selectedItem;
	/** Set when a tapped book was opened, so the screen below rechecks it on return. */
	public boolean bookOpened;
	/**
	 * Window height in pixels, applied in onCreate.
	 */
	private int listHeight;
	
	/**
	 * Lets the owner react to a changed file path and to books that were added or deleted; every
	 * caller checks callback for null first.
	 */
	public interface SearchCallback {
		void onSearchResult(String oldFileName, String newFileName);
		void onBooksAdded(ArrayList<FileIndexBook> addedList);
		void onBooksDeleted(ArrayList<FileIndexBook> deletedList);
	}
	
	/**
	 * Inflated in the constructor so onCreate only has to attach it.
	 */
	private View contentView;
	private ZYShadowLinearLayout searchBar;
	RelativeLayout titleLayout;
	private View backButton;
	private View rightTopButton;
	ImageView deleteButton;
	EditText searchEdit;
	private LinearLayout noResultLayout;
	private TextView checkAllView;
	private View deleteView;
	private TextView addView;
	private TextView addNumView;
	private View unselectView;
	private View bookTopContent;
	private View editTopContent;
	private View editBottomContent;
	ListView bookListView;

	private Button bookCityButton;
	private SearchTextView promptView;

	InputMethodManager inputMethodManager;
	private TextDialog progressDialog;
	/**
	 * True while the selection bars are shown; only enterCheckMode and exitCheckMode change it.
	 */
	private boolean batchMode;
	SearchCallback callback;
	private ModuleListener touchListener = new MenuActionListener(this);
	
	// 按钮点击事件
	private View.OnClickListener buttonClickListener = new ButtonClickListener(this);

	Activity activity;
	Handler handler;
	/**
	 * Number of checked items; set through setCheckedCount so the label and batch mode stay in
	 * step.
	 */
	int checkedCount;

	/**
	 * Only stores the arguments and inflates the layout; the views are looked up in onCreate,
	 * which Dialog runs when the dialog is first shown.
	 */
	public SearchResultDialog(Activity activity, ArrayList<FileIndexBook> books, Handler handler, SearchCallback callback, int listHeight) {
		super(activity);
		this.activity = activity;
		this.handler = handler;
		allBooks = books;
		this.callback = callback;
		this.listHeight = listHeight;
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.search_localindex_dialog, null);
	}

	/**
	 * Same as the other constructor, but also passes a theme to the base dialog.
	 */
	public SearchResultDialog(Activity context, int theme, ArrayList<FileIndexBook> books, Handler handler, SearchCallback callback, int listHeight) {
		super(context, theme);

		this.activity = context;
		this.handler = handler;
		this.allBooks = books;
		this.callback = callback;
		this.listHeight = listHeight;

		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.search_localindex_dialog, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.OPAQUE);
		setContentView(contentView);
		
		// Width fills the parent, height is the caller's listHeight, and TOP gravity anchors the
		// window to the top of the screen instead of centring it.
		LayoutParams para = getWindow().getAttributes();
		para.width = WindowManager.LayoutParams.FILL_PARENT;
		para.height = listHeight;
		getWindow().setGravity(Gravity.TOP);
		getWindow().setAttributes(para);

		// Views must be found before listeners are bound, and updateAddNum needs addNumView, so
		// this order is required.
		initViews();
		bindListeners();
		updateAddNum();
	}

	private void initViews() {
		searchBar = (ZYShadowLinearLayout) findViewById(R.id.ll_search_bar);
		titleLayout = (RelativeLayout) findViewById(R.id.public_title_layout_ID);
		backButton = findViewById(R.id.search_back);
		rightTopButton = findViewById(R.id.public_top_btn_r);
		deleteButton = (ImageView) findViewById(R.id.ivDelete);
		// Hidden until text is typed; SearchTextWatcher toggles it.
		deleteButton.setVisibility(View.INVISIBLE);
		searchEdit = (EditText) findViewById(R.id.et_search);
		bookListView = (ListView) findViewById(R.id.lv_search_books);
		noResultLayout = (LinearLayout) findViewById(R.id.llNotResult);
		promptView = (SearchTextView) findViewById(R.id.tv_prompt);
		bookCityButton = (Button) findViewById(R.id.bt_search_to_bookcity);
		checkAllView = (TextView) findViewById(R.id.local_book_check_all);
		deleteView = findViewById(R.id.local_book_delete);
		addView = (TextView) findViewById(R.id.local_book_add);
		addNumView = (TextView) findViewById(R.id.local_book_add_num);
		unselectView = findViewById(R.id.local_book_unselect);
		bookTopContent = findViewById(R.id.search_book_top_content);
		editTopContent = findViewById(R.id.search_edit_top_content);
		editBottomContent = findViewById(R.id.search_edit_bottom_content);
	}

	private void bindListeners() {
		// Touches on the search bar go through DialogTouchListener, which hides the keyboard on
		// taps outside the edit box.
		searchBar.setDispatchTouchListener(new DialogTouchListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new EditorActionListener(this));
		backButton.setOnClickListener(new CancelClickListener(this));
		deleteButton.setOnClickListener(new ClearClickListener(this));
		bookCityButton.setOnClickListener(new FileIndexSearchClickListener(this));
		rightTopButton.setOnClickListener(new FileIndexPopClickListener(this));
		bookListView.setOnItemClickListener(new ItemClickListener(this));
		bookListView.setOnItemLongClickListener(new ItemLongClickListener(this));
		bookListView.setOnScrollListener(new ListScrollListener(this));
		// All four batch buttons share one listener that dispatches on the view id.
		checkAllView.setOnClickListener(buttonClickListener);
		deleteView.setOnClickListener(buttonClickListener);
		addView.setOnClickListener(buttonClickListener);
		unselectView.setOnClickListener(buttonClickListener);
	}

	/**
	 * Rebuilds filteredBooks for a keyword and shows either the list or a no-result prompt.
	 * Removed books and books without a title are skipped. A book matches when its title contains
	 * the keyword as typed, or when its pinyin contains the upper-cased keyword. For example, "ab"
	 * matches pinyin "XABY" because "AB" is searched. An empty keyword gives an empty list but
	 * still shows the list view, not the prompt.
	 */
	void filterByKeyword(String keyword) {
		// Resets the count and leaves batch mode before the list contents change.
		setCheckedCount(0);
		if (adapter != null) {
			adapter.clearSelection();
		}
		if (filteredBooks == null) {
			filteredBooks = new ArrayList<FileIndexBook>();
		}
		else {
			filteredBooks.clear();
		}
		if (!TextUtils.isEmpty(keyword)) {
			if (allBooks != null && allBooks.size() > 0) {
				for (FileIndexBook book : allBooks) {
					if (book.isRemoved() || TextUtils.isEmpty(book.name)) {
						continue;
					}
					if (book.name.contains(keyword)) {
						filteredBooks.add(book);
					}
					else if (!TextUtils.isEmpty(book.pinyin) && book.pinyin.contains(keyword.toUpperCase())) {
						filteredBooks.add(book);
					}
				}
			}
		}
		// The first call creates the adapter over filteredBooks; later calls hand the same list to
		// setItems.
		if (adapter == null) {
			adapter = new FileListAdapter(filteredBooks, handler, 1);
			bookListView.setAdapter(adapter);
		}
		else {
			adapter.setItems(filteredBooks);
		}
		updateAddNum();

		if (!TextUtils.isEmpty(keyword)) {
			if (filteredBooks != null && filteredBooks.size() > 0) {
				bookListView.setVisibility(View.VISIBLE);
				noResultLayout.setVisibility(View.GONE);
			}
			else {
				bookListView.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.VISIBLE);
				// The format resource is filled with the keyword wrapped in quotes, and that
				// quoted part is then highlighted, so typing ab highlights "ab" in the tip.
				String noResultTip = IreaderApplication.getInstance().getString(R.string.search_keywords_null);
				String keywordTip = "\"" + keyword.toString() + "\"";
				String tipStr = String.format(noResultTip, keywordTip);
				promptView.setHighlightText(tipStr, keywordTip);
			}
		}
		else {
			bookListView.setVisibility(View.VISIBLE);
			noResultLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Single entry point for the selection count: it refreshes the counter text, turns batch mode
	 * on for any positive count, and turns it off at zero or below.
	 */
	public void setCheckedCount(int count) {
		checkedCount = count;
		updateAddNum();
		if (checkedCount > 0) enterCheckMode();
		else exitCheckMode();
	}

	/**
	 * Keeps one TextDialog, creating it on first use, updates its message and shows it only if it
	 * is not already visible. The dismiss listener is set on every call, so the manager's scanning
	 * and deleting flags are cleared however the progress dialog closes.
	 */
	final void showProgress(String message) {
		if (progressDialog == null) {
			progressDialog = new TextDialog(activity);
			progressDialog.setMessage(message);
		}
		else {
			progressDialog.setMessage(message);
		}
		if (!progressDialog.isShowing()) progressDialog.show();
		progressDialog.setOnDismissListener(new DialogDismissListener(this));
	}

	/**
	 * Drops the reference after dismissing, so the next showProgress builds a new dialog.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Works like filterByKeyword, but keeps the non-removed books whose fileType equals any of the
	 * mapped codes; list and prompt visibility are left unchanged.
	 */
	private void filterByFileTypes(String[] fileTypes) {
		setCheckedCount(0);
		if (adapter != null) {
			adapter.clearSelection();
		}
		if (filteredBooks == null) {
			filteredBooks = new ArrayList<FileIndexBook>();
		}
		else {
			filteredBooks.clear();
		}
		// map type names to the book file type codes
		int[] types = new int[fileTypes.length];
		// Names are compared case-sensitively; an unrecognised name leaves its slot at 0, the
		// array default.
		for (int i = 0; i < fileTypes.length; i++) {
			if (fileTypes[i].equals("EBK2")) types[i] = 8;
			else if (fileTypes[i].equals("EBK3")) types[i] = 11;
			else if (fileTypes[i].equals("TXT")) types[i] = 4;
			else if (fileTypes[i].equals("EPUB")) types[i] = 10;
			else if (fileTypes[i].equals("CHM")) types[i] = 2;
			else if (fileTypes[i].equals("UMD")) types[i] = 5;
			else if (fileTypes[i].equals("PDF")) types[i] = 12;
		}
		
		if (allBooks != null && allBooks.size() > 0) {
			for (FileIndexBook book : allBooks) {
				if (book.isRemoved()) {
					continue;
				}
				for (int i = 0; i < types.length; i++) {
					if (book.fileType == types[i]) {
						filteredBooks.add(book);
						// Stops after the first match, so a book is added only once even if a type
						// repeats.
						break;
					}
				}
			}
		}
		
		if (adapter == null) {
			adapter = new FileListAdapter(filteredBooks, handler, 1);
			bookListView.setAdapter(adapter);
		}
		else {
			adapter.setItems(filteredBooks);
		}
		updateAddNum();

	}
	
	/**
	 * Clears the adapter selection after the window closes; show also resets the count, so a
	 * reopened dialog starts with nothing checked.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (adapter != null) adapter.clearSelection();
	}

	/**
	 * Returns true when storage is unusable, after a toast saying why; the mounted check runs
	 * before the free-space check. False means both checks passed.
	 */
	final boolean checkStorage() {
		if (!SDCARD.isMounted()) {
			ToastUtil.showToastResource(R.string.tip_sdcard_error);
			return true;
		}
		else if (!SDCARD.hasEnoughSpace()) {
			ToastUtil.showToastResource(R.string.storage_not_min_freeSpcae);
			return true;
		}
		return false;
	}

	/**
	 * Receives the chosen file types; a null or empty choice is ignored.
	 */
	class FileTypeListener implements FileTypeCallback {

		@Override
		public void onFileTypesChanged(final String[] fileTypes) {
			if (fileTypes == null || fileTypes.length == 0) return;
			// Clearing the text fires SearchTextWatcher, which first runs filterByKeyword with an
			// empty string; filterByFileTypes then replaces that result.
			searchEdit.setText("");
			filterByFileTypes(fileTypes);
		}
	}

	/**
	 * Filters by the file types of the option picked in the scan pop-up: all books, or one type.
	 */
	class ScanResultListener implements ScanListener {
		@Override
		public void onScanSelected(int id) {
			String[] types = {"TXT", "EPUB", "CHM", "UMD", "PDF", "EBK2", "EBK3"};
			if (id == R.id.scan_txt) types = new String[]{"TXT"};
			else if (id == R.id.scan_epub) types = new String[]{"EPUB"};
			else if (id == R.id.scan_pdf) types = new String[]{"PDF"};
			new FileTypeListener().onFileTypesChanged(types);
		}
	}

	/**
	 * Builds a new popup on each call with the local or non-local menu set and anchors it to the
	 * given view; item clicks go to MoreMenuItemClickListener.
	 */
	void showMoreMenu(View anchor, boolean isLocal) {
		ZYMenuPopWindow menuPop = new ZYMenuPopWindow();
		menuPop.setMenus(IMenu.initAliquotMenuLocal(isLocal));
		menuPop.setOnItemClick(new MoreMenuItemClickListener(this));
		menuPop.show(anchor);
	}

	/**
	 * Callers must make sure selectedItem is set; PathSelectedHandler updates the callback and the
	 * adapter once the manager reports the rename.
	 */
	final void changePath() {
		FileIndexManager.getInstance().changePath(activity, selectedItem, new PathSelectedHandler(this));
	}

	/**
	 * AddConfirmListener carries the books and the skipExits flag, and it calls addBooksToShelf
	 * only when the confirm event says yes.
	 */
	final void showAddConfirm(ArrayList<FileIndexBook> runningBooks, boolean skipExits) {
		ShelfDialogHelper.getInstance().showAlertDialog(activity, R.array.alert_btn_d, IreaderApplication.getInstance().getString(R.string.tanks_tip), IreaderApplication.getInstance().getString(R.string.import_dir_content), new AddConfirmListener(this, runningBooks, skipExits));
	}

	/**
	 * ScanResultHandler posts the progress and result UI back through handler.
	 */
	final void addBooksToShelf(ArrayList<FileIndexBook> runningBooks, boolean skipExits, boolean section) {
		FileIndexManager.getInstance().importBooks(runningBooks, new ScanResultHandler(this), skipExits, section);
	}

	/**
	 * DeleteResultHandler prunes filteredBooks and posts the progress and result UI through
	 * handler; the popup menu passes onlyBook true for single deletes.
	 */
	final void deleteBooks(ArrayList<FileIndexBook> runningBooks, boolean onlyBook) {
		FileIndexManager.getInstance().deleteBooks(activity, runningBooks, new DeleteResultHandler(this), onlyBook);
	}
	
	/**
	 * Resets the selection and batch mode each time the dialog appears, then raises the keyboard.
	 */
	@Override
	public void show() {
		super.show();
		setCheckedCount(0);
		showKeyboard();
	}
	
	/**
	 * Focus comes first so the input method targets the edit box. The service is cached in
	 * inputMethodManager, which the other listeners and hideKeyboard check for null before use.
	 */
	private void showKeyboard() {
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(searchEdit, 0);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Does nothing until showKeyboard has run at least once.
	 */
	final void hideKeyboard() {
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
	}

	private void updateAddNum() {
		Resources resources = getContext().getResources();
		addNumView.setText(String.format(resources.getString(R.string.file_add_num), checkedCount, 1));
	}

	/**
	 * Guarded by batchMode, so repeated positive counts don't redo the visibility changes.
	 */
	private void enterCheckMode() {
		if (!batchMode) {
			batchMode = true;
			editTopContent.setVisibility(View.VISIBLE);
			editBottomContent.setVisibility(View.VISIBLE);
			bookTopContent.setVisibility(View.GONE);
		}
	}
	
	public boolean isCheckMode() {
		return batchMode;
	}

	/**
	 * In batch mode, back leaves selection instead of closing the dialog.
	 */
	@Override
	public void onBackPressed() {
		if (batchMode) {
			exitCheckMode();
			adapter.clearSelection();
		}
		else {
			super.onBackPressed();
		}
	}

	public void exitCheckMode() {
		if (batchMode) {
			batchMode = false;
			editTopContent.setVisibility(View.GONE);
			editBottomContent.setVisibility(View.GONE);
			bookTopContent.setVisibility(View.VISIBLE);
		}
	}

}
