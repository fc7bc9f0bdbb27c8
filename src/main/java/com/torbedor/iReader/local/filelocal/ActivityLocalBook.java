/*
 * Drives a two-page import screen: one page lists FileIndexBook entries produced by
 * FileIndexScanner and FileIndexManager, and the other browses folders as LocalBookFile rows
 * through LocalBookOpener, starting from the device storage roots. onCreate has to run initViews,
 * initData and bindListeners in that order, because each step uses views or adapters built by the
 * step before it. Selection counts reach the activity as handler messages and decide whether the
 * selection bar or the title bar is shown. Listeners record the touched book in selectedLocalBook
 * or selectedFileIndexBook, and onResume uses that, together with the pending reload flags, to
 * mark newly shelved books on both lists. The browsed folder and root are saved in SPHelper when
 * the activity finishes and read back on the next launch.
 */
package com.torbedor.iReader.local.filelocal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.bookshelf.ui.ShelfDialogHelper;
import com.torbedor.iReader.local.fileindex.FileIndexBook;
import com.torbedor.iReader.local.fileindex.FileIndexListView;
import com.torbedor.iReader.local.fileindex.FileIndexManager;
import com.torbedor.iReader.local.fileindex.FileIndexPageAdapter;
import com.torbedor.iReader.local.fileindex.FileIndexScanner;
import com.torbedor.iReader.local.fileindex.FileListAdapter;
import com.torbedor.iReader.local.fileindex.SearchResultDialog;
import com.torbedor.iReader.local.ui.ViewListPagerAdapter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.base.BasePopupWindow2;
import com.torbedor.iReader.ui.extension.dialog.TextDialog;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.pop.PathTreePopup;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;

import app.bookfile.ExtensionFileFilter;
import app.bookmodel.LocalBookFile;
import logging.ErrorLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 手动扫描
 * 
 */
public class ActivityLocalBook extends ActivityBase 
{
	public static final String TAG = "ActivityLocalBook";
	private ZYTitleBar titleBar;			// 标题栏
	TabLayout tabLayout;
	ZYViewPager viewPager;				// viewPager

	private LinearLayout headFastLayout;					// 路径快捷地址
	TextView pathText;							// 路径
	private TextView backText;							// 返回

	/**
	 * Page inflated from file_browser_one; it holds fileIndexList together with the empty and
	 * loading labels.
	 */
	private View indexPage; 		// 智能页面
	/**
	 * Page inflated from file_browser_two; it holds fileLocalList and the path header with its
	 * back label.
	 */
	private View directoryPage; 	// 按目录页面
	private View topSearchContent;
	private View bottomSearchContent;

	FileLocalListView fileLocalList;				// 按目录导入listview
	FileIndexListView fileIndexList;				// 智能导入listview
	LocalBookFile selectedLocalBook;			// 当前选中的LocalBook 
	FileIndexBook selectedFileIndexBook;		// 当前选中的FileIndexBook 
	LocalBookListAdapter localBookAdapter;		// 按目录导入对应adapter
	FileListAdapter fileIndexAdapter;			// 智能导入对应adapter
	FileIndexPageAdapter directoryTabAdapter;
	FileIndexPageAdapter fileTabAdapter;
	SearchResultDialog searchResultDialog;

	/**
	 * Which pager page and tab is current, 0 or 1; it also picks the selection counter, the
	 * context-menu branch and the sort menu used.
	 */
	int tabIndex;							// 标记导入类型
	/**
	 * When one of these flags is set, the next onResume (through refreshImportedState) looks the
	 * selected book up in DBAdapter and marks it as imported; the flag is then cleared.
	 */
	boolean pendingFileIndexReload = false;		// 智能导入刷新标志
	boolean pendingLocalReload = false;			// 按目录导入刷新标志

	ArrayList<LocalBookFile> localBooks;	// 按目录导入实体书集合
	ArrayList<FileIndexBook> fileIndexBooks;// 智能导入实体书集合

	TextView emptyText;							// 显示“没有内容”
	TextView loadingText;						// 显示“正在加载中……”

	/**
	 * Absolute folder that relative display paths are measured from; an empty string means the
	 * list is showing the storage roots themselves.
	 */
	String rootPath = "";							// 根文件夹路径
	/**
	 * displayPath is the text shown in pathText, currentPath is the absolute folder being listed
	 * (empty at root), and isRoot marks the storage-root listing.
	 */
	LocalPathState pathState;					// 文件夹路径状态
	private TextDialog progressDialog;
	private TextDialog hintDialog;
	String bookName;
	private String[] rootPaths;
	/**
	 * Count of ticked rows reported by message 808; while it is above 0 on tab 1 the selection bar
	 * replaces the title bar.
	 */
	private int smartSelectedCount;
	/**
	 * Count of ticked rows reported by message 8160 with arg2 0; it drives the selection bar on
	 * tab 0.
	 */
	private int directorySelectedCount;
	/**
	 * True while the top and bottom selection panels are visible and the title bar is hidden; set
	 * only by showBottomBar and cleared only by hideSearchBar.
	 */
	private boolean searchMode;
	private String[] fileExtensions;
	private TextView selectedNumText;
	private TextView addButton;
	private View deleteButton;
	private TextView checkAllButton;
	private View unselectButton;
	boolean rootSelectable = true;

	/**
	 * Reads the launch extras, builds the UI, then starts both lists: the index list shows a
	 * loading state if a scan is already running, and the directory list shows either the storage
	 * roots or the last folder.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_browser_list_search);
		Intent intent = getIntent();
		if(intent != null)
		{
			Bundle b = intent.getExtras();
			if(b != null)
			{
				// A missing "tab" extra falls back to page 0; a launch intent with no extras at
				// all leaves tabIndex at its default of 0 and bookName null.
				tabIndex = b.getInt("tab", 0);
				String path = intent.getStringExtra("Path");
				if(!TextUtils.isEmpty(path))
				{
					// The path is stored before initData runs, because initData reads
					// "LastlocalNewPath" back from preferences to decide which folder to open.
					SPHelper.getInstance().setString("LastlocalNewPath", path);
				}
				bookName = intent.getStringExtra("BookName");
				if(TextUtils.isEmpty(bookName))
					bookName = "";
			}
		}
		// initData uses pathText, viewPager and the list views created by initViews, and
		// bindListeners attaches to those same views, so the order of these three calls must not
		// change.
		initViews();
		initData();
		bindListeners();
		// While a scan is in progress the list stays hidden behind loadingText, and the scanner
		// listener set in bindListeners delivers the results; otherwise the index is reset and
		// rebuilt.
		if (FileIndexScanner.isScanning) {
			loadingText.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.INVISIBLE);
			fileIndexList.setVisibility(View.INVISIBLE);
		} else {
			resetFileIndex();
		}
		if (pathState.isRoot) {
			scanLocalBooks();
		} else {
			loadDirectory(false);
		}
		
		BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "bookself_import_page"));
	}

	/**
	 * Looks up the activity views, inflates the two pager pages and sets up both lists for single
	 * choice with fast scrolling. It also registers both lists for context menus.
	 */
	private void initViews()
	{
		this.setupTitleBar();
		viewPager = (ZYViewPager) findViewById(R.id.viewpager);
		
		indexPage = View.inflate(this, R.layout.file_browser_one, null); 
		directoryPage = View.inflate(this, R.layout.file_browser_two, null);
		tabLayout = (TabLayout)findViewById(R.id.public_tablayout);
		LOG.I("devTest", "mPageTab："+tabIndex);
		setupTabs(IMenu.initLocalFileTab(), tabIndex);
		
		fileLocalList = (FileLocalListView)directoryPage.findViewById(R.id.file_browser_list_id);
		fileLocalList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		fileLocalList.setSmoothScrollbarEnabled(true);
		fileLocalList.setFastScrollEnabled(true);
		
		emptyText = (TextView) indexPage.findViewById(R.id.tvNotData);
		emptyText.setVisibility(View.INVISIBLE);
		headFastLayout = (LinearLayout) directoryPage.findViewById(R.id.file_local_head_fast);
		pathText = (TextView) directoryPage.findViewById(R.id.local_path);
		backText = (TextView) directoryPage.findViewById(R.id.local_back);
		
		fileIndexList = (FileIndexListView)indexPage.findViewById(R.id.file_browser_list_id);
		fileIndexList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		fileIndexList.setSmoothScrollbarEnabled(true);
		fileIndexList.setFastScrollEnabled(true);
		loadingText = (TextView) indexPage.findViewById(R.id.tvLoading);

		checkAllButton = (TextView) findViewById(R.id.local_book_check_all);
		deleteButton = findViewById(R.id.local_book_delete);
		addButton = (TextView) findViewById(R.id.local_book_add);
		selectedNumText = (TextView) findViewById(R.id.local_book_num);
		unselectButton = findViewById(R.id.local_book_unselect);
		topSearchContent = findViewById(R.id.search_edit_top_content);
		bottomSearchContent = findViewById(R.id.search_edit_bottom_content);
		// bottomActionListener is an instance-field initializer, so it already holds its value
		// when onCreate runs; one listener object handles all four bottom buttons.
		checkAllButton.setOnClickListener(bottomActionListener);
		deleteButton.setOnClickListener(bottomActionListener);
		addButton.setOnClickListener(bottomActionListener);
		unselectButton.setOnClickListener(bottomActionListener);
		
		// Long-pressing a row then calls onCreateContextMenu, which shows a popup menu built from
		// selectedFileIndexBook or selectedLocalBook.
		registerForContextMenu(fileLocalList);
        registerForContextMenu(fileIndexList);
	}

	/**
	 * Sets the title, adds the search and sort icons (both handled by titleActionListener) and a
	 * back handler, and tags two views with content descriptions.
	 */
	private void setupTitleBar() {
		titleBar = (ZYTitleBar) findViewById(R.id.public_top);
		titleBar.setTitleText(getResources().getString(R.string.file_import_book))
				.addRightIconListener(R.id.title_search_icon, R.drawable.icon_item_title_search, titleActionListener)
				.addRightIconListener(R.id.title_sort_icon, R.drawable.icon_bookshelf_online_sort, titleActionListener)
				.setIconOnClickListener(new LocalBookBackClickListener(this));
		Util.setContentDesc(this.titleBar.getTitleView(), "import_books");
		Util.setContentDesc(this.titleBar.getLeftIconView(), "back_button");
	}

	private void bindListeners() {
		// The scanner holds a single listener through a static setter, so it reports to this
		// instance until finish clears it with null.
		FileIndexScanner.setListener(new FileListCallback(this));
		viewPager.setOnPageChangeListener(null);
		viewPager.setOnPageChangeListener(new LocalBookPageChangeListener(this));
		// Keeps the tab strip and the pager in step, so that a swipe or a tab tap moves the other
		// control as well.
		TabLayoutHelper.bindViewPager(tabLayout, viewPager);
		tabLayout.setOnTabSelectedListener(new TabSelectListener(this));
		backText.setOnClickListener(new LeftButtonClickListener(this));
		pathText.setOnClickListener(new ActionClickListener(this));
		fileLocalList.setOnItemClickListener(new FileListClickListener(this));
		fileLocalList.setOnItemLongClickListener(new FileListLongClickListener(this));
		fileLocalList.setListenerLabelCall(new IndexPopupListener(this));
		fileIndexList.setOnItemClickListener(new FileListItemClickListener(this));
		fileIndexList.setOnItemLongClickListener(new LocalBookLongClickListener(this));
		fileIndexList.setListenerLabelCall(new FolderSelectCallback(this));
	}

	/**
	 * Sends one analytics event named after the book's format. The checks run in a fixed order and
	 * the first match wins; anything else becomes "load_phone_others", and a null book sends
	 * nothing.
	 */
	void trackLocalBookLoad(LocalBookFile localBook) {
		if (localBook != null) {
			if (localBook.isPdf()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_pdf", null);
			} else if (localBook.isEpub()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_epub", null);
			} else if (localBook.isTxt()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_txt", null);
			} else if (localBook.isChm()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_chm", null);
			} else if (localBook.isUmd()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_umd", null);
			} else {
				BEvent.gaEvent("ActivityLocalBook", "button_press","load_phone_others", null);
			}
		}
	}
	/**
	 * Works the same way as trackLocalBookLoad, but also recognises mobi and office files before
	 * falling back to "load_phone_others".
	 */
	void trackFileIndexBookLoad(FileIndexBook fileIndexBook) {
		if (fileIndexBook != null) {
			if (fileIndexBook.isPdf()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_pdf", null);
			} else if (fileIndexBook.isEpub()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_epub", null);
			} else if (fileIndexBook.isTxt()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_txt", null);
			} else if (fileIndexBook.isChm()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_chm", null);
			} else if (fileIndexBook.isUmd()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_umd", null);
			} else if (fileIndexBook.isMobi()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_mobi", null);
			} else if (fileIndexBook.isOffice()) {
				BEvent.gaEvent("ActivityLocalBook", "button_press", "load_phone_office", null);
			} else {
				BEvent.gaEvent("ActivityLocalBook", "button_press","load_phone_others", null);
			}
		}
	}
	/**
	 * Restores the last browsed folder, chooses root or folder mode, and then builds the pager and
	 * both list adapters with empty data.
	 */
	private void initData()
	{
		rootPaths = FilePathUtil.getStoragePaths();
		this.pathState = new LocalPathState();
		// The folder defaults to the app's books directory, and the root defaults to external
		// storage, when nothing has been saved yet.
		String newPath = SPHelper.getInstance().getString("LastlocalNewPath", PATH.getBooksDir());
		rootPath = SPHelper.getInstance().getString("LastlocalRootPath", Environment.getExternalStorageDirectory().toString());
		// Folder mode is used only if the saved folder is still a readable directory; an
		// unreadable or missing folder drops back to the storage-root listing, and the saved root
		// is cleared.
		if(FilePathUtil.isReadableDir(newPath))
		{
			if(TextUtils.isEmpty(rootPath))
			{
				rootPath = Environment.getExternalStorageDirectory().toString();
			}
			String relativePath = FilePathUtil.getRelativePath(rootPath, newPath);
			StringBuilder stringBuilder=new StringBuilder();
			stringBuilder.append(LocalPathState.PREFIX).append(relativePath);
			pathState.displayPath = stringBuilder.toString();
			pathState.isRoot = false;
			pathState.currentPath = newPath; 
		}
		else
		{
			pathState.displayPath = LocalPathState.PREFIX + File.separator;
			pathState.isRoot = true;
			pathState.currentPath = "";
			rootPath = "";
		}
		pathText.setText(pathState.displayPath);
		if(fileExtensions == null || fileExtensions.length <= 0) 
			this.fileExtensions = ExtensionFileFilter.DEFAULT_TYPES;

		ArrayList<View> pageViews = new ArrayList<View>();
		pageViews.add(indexPage);
		pageViews.add(directoryPage);
		ViewListPagerAdapter adapter = new ViewListPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps both pages alive, so the list that is not visible keeps its scroll
		// position and data when the user swipes.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(tabIndex);
		viewPager.setScrollIndex(tabIndex);
		TabLayoutHelper.selectTab(tabLayout, tabIndex);
		// Both adapters begin with null data; scanLocalBooks, loadDirectory and the scanner
		// callbacks fill them in later, and they receive mHandler so that they can post selection
		// counts back to onHandleMessage.
		localBookAdapter = new LocalBookListAdapter(mHandler, null, bookName);
		fileLocalList.setAdapter(localBookAdapter);

		fileIndexAdapter = new FileListAdapter(null, mHandler, 0);
		fileIndexList.setAdapter(fileIndexAdapter);
	}
	
	/**
	 * Page 0 shows directorySelectedCount and page 1 shows smartSelectedCount; any other value
	 * leaves the bar untouched.
	 */
	final void refreshSelectionBar() {
		switch (tabIndex) {
		case 0:
			updateDirectorySelectionBar();
			break;
		case 1:
			updateSmartSelectionBar();
			break;
		default:
			break;
		}
	}

	/**
	 * When the count is above zero, delete and add are enabled, the count text replaces the tabs
	 * and pager swiping is locked, so a selection cannot be carried to the other page. At zero all
	 * of this is reversed.
	 */
	private void updateDirectorySelectionBar() {
		selectedNumText.setText(String.format(getResources().getString(R.string.file_add_num),
				directorySelectedCount, 1));
		if (directorySelectedCount > 0) {
			deleteButton.setEnabled(true);
			addButton.setEnabled(true);
			selectedNumText.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);
			viewPager.setPagerIsEnable(false);
		} else {
			deleteButton.setEnabled(false);
			addButton.setEnabled(false);
			selectedNumText.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
			viewPager.setPagerIsEnable(true);
		}
	}

	/**
	 * Same toggling as updateDirectorySelectionBar, but driven by smartSelectedCount.
	 */
	private void updateSmartSelectionBar() {
		selectedNumText.setText(String.format(getResources().getString(R.string.file_add_num),
				smartSelectedCount, 1));
		if (smartSelectedCount > 0) {
			deleteButton.setEnabled(true);
			addButton.setEnabled(true);
			selectedNumText.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);
			viewPager.setPagerIsEnable(false);
		} else {
			deleteButton.setEnabled(false);
			addButton.setEnabled(false);
			selectedNumText.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
			viewPager.setPagerIsEnable(true);
		}
	}


	/**
	 * Empties the lists if the SD card has gone away, clears selection counts if it is unmounted,
	 * and then applies any import that happened while the activity was paused.
	 */
	@Override
    protected void onResume() {
        super.onResume();

        BEvent.umOnPageStart("bookself_import_native_page");
        BEvent.umOnPageResume(this);

    	// Data is cleared from both adapters, but only the directory adapter is notified at this
    	// point.
    	if (!Util.getSDCardState()) {
    		this.localBookAdapter.setBooks((ArrayList<LocalBookFile>) null);
    		this.localBookAdapter.notifyDataSetChanged();
    		this.fileIndexAdapter.setItems((ArrayList<FileIndexBook>) null);
    	}
    	if (!SDCARD.isMounted()) {
    		this.directorySelectedCount = 0;
    		this.smartSelectedCount = 0;
    		refreshSelectionBar();
    	}
		// Runs on every resume, so a book opened from a row and added to the shelf appears as
		// imported as soon as the user comes back.
		refreshImportedState();
		BEvent.gaSendScreen("ActivityLocalBook");
	}
    
    @Override
	protected void onPause() {
		super.onPause();
                
		BEvent.umOnPageEnd("bookself_import_native_page");
        BEvent.umOnPagePause(this);
	}

	/**
	 * Chooses the popup for the current page. Header rows and directories get no menu, and an
	 * archive is opened straight away through LocalBookOpener instead.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		switch (tabIndex) {
		case 0: // 智能导入
			if (selectedFileIndexBook != null && !selectedFileIndexBook.isHeader()) {
				// The last argument controls the menu's import entry: it is true only for an index
				// book that is not yet imported and whose file type is not 11.
				showItemPopMenu(v, true, !selectedFileIndexBook.imported && selectedFileIndexBook.getFileType() != 11);
			}
			break;
		case 1: // 按目录导入
			if (selectedLocalBook != null && !selectedLocalBook.isDirectory()) {
				if (selectedLocalBook.isArchive()) {
					LocalBookOpener.getInstance().openBook(this, selectedLocalBook.getPath());
				} else {
					// For a directory row the import entry is offered only if the book is not yet
					// checked (on the shelf) and reports itself as importable.
					showItemPopMenu(v, false, !selectedLocalBook.checked && selectedLocalBook.isImportable());
				}
			}
			break;
		}
	}
	
	/**
	 * Builds a popup from the local item menu and anchors it to the long-pressed view; fileIndex
	 * tells BottomMenuClickListener which selected book the choice applies to.
	 */
	void showItemPopMenu(View v, boolean fileIndex, boolean flag_visiable)
	{
		ZYMenuPopWindow popMenu = new ZYMenuPopWindow();
		popMenu.setMenus(IMenu.initAliquotMenuLocal(flag_visiable));
		popMenu.setBackgroundColorRes(R.color.pop_window_background);
		popMenu.setOnItemClick(new BottomMenuClickListener(this, fileIndex));
		popMenu.show(v);
	}

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		// Message 202 clears the imported marks of the selected book on both lists.
		case 202:
			clearSelectedFlags();
			break; 
		// Message 808 carries the index list's ticked count in arg1.
		case 808:
			this.smartSelectedCount = msg.arg1;
			refreshSelectionBar();
			break;
		// Message 8160 carries a ticked count in arg1; arg2 sends it to the directory counter (0)
		// or to the open search dialog (1). Any other arg2 is ignored.
		case 8160:
			int count = msg.arg1;
			int type = msg.arg2;
			switch (type) {
			case 0:
				directorySelectedCount = count;
				refreshSelectionBar();
				break;
			case 1:
				if (searchResultDialog != null) {
					searchResultDialog.setCheckedCount(count);
				}
				break;
			}
			break;
		}
		// Runs after every message, even one the switch does not handle. For example, with
		// tabIndex 1 and smartSelectedCount 3 the selection panels are shown; once the count falls
		// to 0 they are hidden again.
		if (directorySelectedCount > 0 && tabIndex == 0 || smartSelectedCount > 0 && tabIndex == 1) {
			showBottomBar();
		} else {
			hideSearchBar();
		}
	}

	private void clearSelectedFlags() {
		// 清除加入到书架的图标
		if (selectedFileIndexBook != null && localBooks !=null && tabIndex == 0) {
			// On page 0 the selected index book's path is matched against the directory list, and
			// the first file row with that path is unchecked; the index book itself is then
			// cleared.
			String filePath = selectedFileIndexBook.filePath;
			for (LocalBookFile book : localBooks) {
				if (!book.isDirectory() && !book.isArchive()) {
					String path = book.getPath();
					if (path != null && path.equals(filePath)) {
						book.checked = false;
						book.isNew = false;
						break;
					}
				}
			}
			selectedFileIndexBook.imported = false;
			selectedFileIndexBook.selected = false;
		}
		// On page 1 the reverse happens: the selected directory book's path is matched against the
		// index list. Both adapters are refreshed afterwards, whichever branch ran.
		if (selectedLocalBook != null && fileIndexBooks != null && tabIndex == 1) {
			String filePath = selectedLocalBook.getPath();
			for (FileIndexBook book : fileIndexBooks) {
				if (book.filePath.equals(filePath)) {
					book.imported = false;
					book.selected = false;
					break;
				}
			}
			selectedLocalBook.checked = false;
			selectedLocalBook.isNew = false;
		}
		fileIndexAdapter.notifyDataSetChanged();
		localBookAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载文件列表
	 * @param isRefershed 是否刷新
	 */
	void loadDirectory(boolean isRefershed) {

		// Resets the ticked count and shows the new path, then asks LocalBookOpener to list
		// pathState.currentPath; the rows come back through LocalBookScanCallback.
		smartSelectedCount = 0;
		refreshSelectionBar();
		pathText.setText(pathState.displayPath);
		LocalBookOpener.getInstance().scanDirectory(pathState.currentPath, mHandler,  new LocalBookScanCallback(this), isRefershed);
	}

	/**
	 * 扫描和加载本地书列表
	 */
	final void scanLocalBooks() {
		// Builds the root listing with one folder row for each storage path, each marked
		// rootFolder. If there are no storage paths, localBooks and the adapter are left as they
		// were.
		smartSelectedCount = 0;
		refreshSelectionBar();
		pathText.setText(pathState.displayPath);
		ArrayList<LocalBookFile> fileList = new ArrayList<LocalBookFile>();
		if(rootPaths != null)
		{
			for (int i = 0; i < rootPaths.length; i++) {
				LocalBookFile folder = new LocalBookFile(new File(rootPaths[i]));
				folder.rootFolder = true;
				fileList.add(folder);
			}
			this.localBooks = fileList;
			// Uses the sort type saved in preferences (default 1); type 1 also adds letter header
			// rows after sorting, and the list view is told the type so its label index matches.
			int type = SPHelper.getInstance().getInt("fileSortType", 1);
			Comparator<LocalBookFile> comparator = SortComparators.create(type, false);
			if (localBooks != null && !localBooks.isEmpty() && comparator != null) {
				Collections.sort(fileList, comparator);
				switch (type) {
				case 1:
					LocalBookOpener.getInstance().addLetterHeaders(localBooks);
					break;
				}
			}
			this.localBookAdapter.updateBooks(localBooks);
			fileLocalList.setSortType(type);
		}
	}

	/**
	 * Puts the index page into its loading state, drops the current index list, resets
	 * directorySelectedCount and tells FileIndexManager to start again from scratch.
	 */
	private void resetFileIndex() {
		loadingText.setVisibility(View.VISIBLE);
		fileIndexList.setVisibility(View.INVISIBLE);
		emptyText.setVisibility(View.INVISIBLE);
		fileIndexBooks = null;
		fileIndexAdapter.setItems(fileIndexBooks);
		directorySelectedCount = 0;
		refreshSelectionBar();
		FileIndexManager.getInstance().reset();
	}

	/**
	 * Asks for confirmation before importing directory books; ImportDirDialogListener receives the
	 * books and the onlyLocal flag and acts on the user's choice.
	 */
	private void showImportLocalDialog(ArrayList<LocalBookFile> books, boolean onlyLocal) {
		ShelfDialogHelper.getInstance().showAlertDialog(this, R.array.alert_btn_d,
				IreaderApplication.getInstance().getString(R.string.tanks_tip),
				IreaderApplication.getInstance().getString(R.string.import_dir_content),
				new ImportDirDialogListener(this, books, onlyLocal));
	}

	/**
	 * Passes both flags through to LocalBookOpener; the result comes back through
	 * ScanResultCallback.
	 */
	void importLocalBookList(ArrayList<LocalBookFile> books, boolean importBooks, boolean importCloudNote) {
		LocalBookOpener.getInstance().importBooks(books, new ScanResultCallback(this), importBooks, importCloudNote);
	}

	/**
	 * Confirmation step for index books; LoadDirDialogListener receives the books and the show
	 * flag.
	 */
	private void showImportFileIndexDialog(ArrayList<FileIndexBook> books, boolean show) {
		ShelfDialogHelper.getInstance().showAlertDialog(this, R.array.alert_btn_d,
				IreaderApplication.getInstance().getString(R.string.tanks_tip),
				IreaderApplication.getInstance().getString(R.string.import_dir_content),
				new LoadDirDialogListener(this, books, show));
	}

	final void importFileIndexBookList(ArrayList<FileIndexBook> books, boolean showImport, boolean updateDate) {
		FileIndexManager.getInstance().importBooks(books, new FileIndexCallback(this), showImport, updateDate);
	}

	/**
	 * A book that is already checked (on the shelf) is skipped, and nothing is imported.
	 */
	public void importSingleLocalBook(LocalBookFile book) {
		if (!book.checked) {
			ArrayList<LocalBookFile> books = new ArrayList<LocalBookFile>();
			books.add(book);
			LocalBookOpener.getInstance().importBooks(books, new ScanResultCallback2(this), true, false);
		}
	}

	/**
	 * An index book that is already imported is skipped; otherwise it is wrapped in a one-item
	 * list and passed to the same bulk import used for multiple books.
	 */
	public void importSingleFileIndexBook(FileIndexBook book) {
		if (!book.isImported()) {
			ArrayList<FileIndexBook> books = new ArrayList<FileIndexBook>();
			books.add(book);
			FileIndexManager.getInstance().importBooks(books,  new ScanProgressCallback(this), true, false);
		}
	}

	final void addFileIndexBooks(ArrayList<FileIndexBook> books, boolean bookself) {
		showImportFileIndexDialog(books, bookself);
	}

	final void addLocalBooks(ArrayList<LocalBookFile> books, boolean bookself) {
		showImportLocalDialog(books, bookself);
	}

	/**
	 * Passes the directory list along with the removed index books to LocalBookOpener;
	 * LocalFileRemoveCallback receives the result.
	 */
	void removeFileIndexBooks(ArrayList<FileIndexBook> books) {
		LocalBookOpener.getInstance().collectRelatedBooks(localBooks, books, new LocalFileRemoveCallback(this));
	}

	/**
	 * The reverse of removeFileIndexBooks: the index list and the removed directory books go to
	 * FileIndexManager.
	 */
	void deleteLocalBooks(ArrayList<LocalBookFile> books) {
		FileIndexManager.getInstance().removeBooks(fileIndexBooks, books,  new FileIndexRemoveCallback(this));
	}

	/**
	 * Deletion goes through FileIndexManager with this activity as the context; onlyBook is passed
	 * through unchanged.
	 */
	final void deleteFileIndexBooks(ArrayList<FileIndexBook> books, boolean onlyBook) {
		FileIndexManager.getInstance().deleteBooks(this, books, new FileIndexDeleteCallback(this), onlyBook);
	}

	final void deleteLocalBooks(ArrayList<LocalBookFile> books, boolean onlyBook) {
		LocalBookOpener.getInstance().confirmDeleteBooks(this, books, new LocalFileDeleteCallback(this), onlyBook);
	}

	/** While books are ticked, a tap on a row does not open it. */
	final boolean isOpenBlocked() {
		return searchMode;
	}

	/**
	 * Acts on selectedFileIndexBook, so a listener must set it before this is called.
	 */
	final void importSelectedFileIndexBook() {
		FileIndexManager.getInstance().changePath(this, selectedFileIndexBook, new FileIndexRenameCallback(this));
	}

	/**
	 * Acts on selectedLocalBook, which has to be set first by a list listener.
	 */
	final void importSelectedLocalBook() {
		LocalBookOpener.getInstance().loadBookInfo(this, selectedLocalBook, new LocalFileRenameCallback(this));
	}
	
	/**
	 * Passes the current index list with the path and new name; FileIndexInvalidateCallback
	 * receives the outcome.
	 */
	void renameFileIndexBook(String path, String name) {
		FileIndexManager.getInstance().renameBook(path, fileIndexBooks, name, new FileIndexInvalidateCallback(this)); 
	}
	
	/**
	 * Passes the current directory list with the path and new name; LocalFileNotifyCallback
	 * receives the outcome.
	 */
	void renameLocalBook(String path, String name) {
		LocalBookOpener.getInstance().renameBook(path, localBooks, name, new LocalFileNotifyCallback(this));
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * The back key first leaves selection mode, clearing the ticks on both adapters; only when no
	 * selection is shown does it close the activity. The key is always reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;
		switch (keyCode)
		{
		case android.view.KeyEvent.KEYCODE_BACK:
			if (searchMode) {
				hideSearchBar();
				this.fileIndexAdapter.deselectAll();
				this.localBookAdapter.exitEditMode();
			}else
				finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// The inherited mControl gets each key event first; if it consumes the event, the
		// activity's own key handling never runs.
		if (mControl.dispathKey(event))
		{
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single placeholder item keeps the options menu non-empty; its title is never shown,
		// because onMenuOpened returns false and shows the sort menu instead.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void openOptionsMenu() 
	{
		super.openOptionsMenu();
	}
	
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) 
	{
		// Returning false stops the system options menu from being displayed, so the menu key only
		// opens the custom sort dialog.
		showSortMenu();
		return false;
	}

	@Override
	public void finish() {
		// Saves the folder and root so that initData can reopen the same place next time; in root
		// mode both are saved as empty strings.
		String newPath = pathState.currentPath;
		SPHelper.getInstance().setString("LastlocalNewPath", newPath);
		SPHelper.getInstance().setString("LastlocalRootPath", rootPath);
		// Clearing the static listener stops scanner results from reaching this activity after it
		// has finished.
		FileIndexScanner.setListener(null);
		super.finish();
		// The push-right transition set here is overridden by finishNoAnim, which sets the
		// transition again with zero animations after calling finish.
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void finishNoAnim()
	{
		finish();
		Util.overridePendingTransition(this, 0, 0);
	}

	/**
	 * When mControl cannot show a menu it is dismissed and nothing else happens; otherwise tab 0
	 * gets the left sort list and any other tab gets the right one, each with its own item
	 * listener.
	 */
	final void showSortMenu(){
		if(!mControl.canShowMenu())
		{
			mControl.dissmiss(900000000);
			return;
		}
		if(!mControl.canOpenMenu())
			return;
		if(tabIndex == 0)
		{
			ArrayList<Aliquot> menu = IMenu.initBookSortPageLeft();
			ZYContextMenu mPopMenu = new ZYContextMenu(this);
			mPopMenu.setTitle(R.string.dialog_menu_sort);
			mPopMenu.getButtomLayout().setVisibility(View.GONE);
			if(mPopMenu.getHeaderView() != null) {
				((TextView) mPopMenu.getHeaderView().getChildAt(0)).setPadding(0, 0, 0,Util.dipToPixel(IreaderApplication.getInstance(), 8));
			}
			mPopMenu.build(menu, 19, new SortMenuItemListener(this, mPopMenu));
		}
		else 
		{
			ArrayList<Aliquot> menu = IMenu.initBookSortPageRight();
			ZYContextMenu mPopMenu = new ZYContextMenu(this);
			mPopMenu.setTitle(R.string.dialog_menu_sort);
			mPopMenu.getButtomLayout().setVisibility(View.GONE);
			if(mPopMenu.getHeaderView() != null) {
				((TextView) mPopMenu.getHeaderView().getChildAt(0)).setPadding(0, 0, 0,Util.dipToPixel(IreaderApplication.getInstance(), 8));
			}
			mPopMenu.build(menu, 19, new LocalFileSortMenuItemListener(this,mPopMenu));
		}
	}

	/**
	 * Reuses a single dialog, updating its text if it already exists. The dismiss listener is
	 * attached again on every call, so the latest listener is always the one in effect.
	 */
	void showProgressDialog2(String text) {
		if (progressDialog == null) {
			progressDialog = new TextDialog(this);
			progressDialog.setMessage(text);
		} else
			progressDialog.setMessage(text);
		if (!progressDialog.isShowing()) 
			progressDialog.show();
		progressDialog.setOnDismissListener(new LocalFileDismissListener(this));
	}

	/**
	 * Same reuse pattern as showProgressDialog2, but for the hint dialog and with
	 * FileIndexDismissListener.
	 */
	void showHintDialog(String text) {
		if(hintDialog == null)
		{
			hintDialog = new TextDialog(this);
			hintDialog.setMessage(text);
		}
		else
			hintDialog.setMessage(text);
		if(!hintDialog.isShowing())
			hintDialog.show();
		hintDialog.setOnDismissListener(new FileIndexDismissListener(this));
	}

	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Setting the field to null makes the next showProgressDialog2 call create a new dialog,
		// even if this one was never shown.
		progressDialog = null;
	}

	final void dismissHintDialog() {
		// Any exception thrown while dismissing is logged and not rethrown, so the caller carries
		// on.
		try {
			if(hintDialog != null && hintDialog.isShowing())
				hintDialog.dismiss();
			hintDialog = null;
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Opens the search dialog over the current index list, which may be null before a scan ends.
	 * The dialog is kept in searchResultDialog so that message 8160 and refreshImportedState can
	 * update it.
	 */
	final void showSearchDialog() {
		int style = R.style.search_Dialog;
		ArrayList<FileIndexBook> books = this.fileIndexBooks;
		Handler handler = this.mHandler;
		com.torbedor.iReader.local.fileindex.SearchResultDialog.SearchCallback callback = new SearchDialogCallback();
		int height = Util.getDialogShowHeight(this);
		searchResultDialog = new SearchResultDialog(this, style, books, handler, callback, height);
		searchResultDialog.setOnDismissListener(new ActivityDismissListener(this));
		searchResultDialog.show();
	}

	/**
	 * Moves the directory list up one level; at the root, or when the current path is empty or
	 * "/", the activity finishes instead.
	 */
	final void navigateToParentDirectory() {
		if (pathState == null || pathState.isRoot) {
			finish();
		} else {
			// Clearing bookName removes the highlight that was passed in by the launch intent once
			// the user leaves the starting folder.
			bookName = null;
			this.localBookAdapter.setBookName(bookName);
			String path = pathState.currentPath;
			if (TextUtils.isEmpty(path) || path.equals("/")) {
				finish();
				return;
			}
			
			File parent = new File(path).getParentFile();
			// The list climbs to the parent only while the current folder is not rootPath itself.
			// For example, /sdcard/books with root /sdcard moves to /sdcard, and leaving /sdcard
			// itself returns to the storage-root listing.
			if (parent != null && parent.exists() && parent.canRead() && !path.equals(rootPath)) {
				String relativePath;
				try {
					relativePath = FilePathUtil.getRelativePath(rootPath,
							parent.getAbsolutePath());
				} catch (Exception e) {
					finish();
					return;
				}
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(LocalPathState.PREFIX).append(relativePath);
				pathState.displayPath = stringBuilder.toString();
				pathState.currentPath = parent.getAbsolutePath();
				pathState.isRoot = false;
				loadDirectory(true);
			} else {
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(LocalPathState.PREFIX).append(File.separator);
				pathState.displayPath = stringBuilder.toString(); 
				pathState.currentPath = "";
				pathState.isRoot = true;
				rootPath = "";
				scanLocalBooks();
			}
		}
	}

	/**
	 * 路径快捷导航
	 */
	final void showPathTreePopup() {
		// Builds a drop-down of the current folder and its ancestors so the user can jump straight
		// to one of them, anchored under the path header.
		View contentView = BasePopupWindow2.inflateView(this.getApplicationContext(),
						R.layout.file_local_path_tree);
		PathTreePopup pathTreePopup = new PathTreePopup(contentView, null,
				getApplication(), false);
		String path = pathState.currentPath;
		File parentPathFile = new File(path);
		boolean isExists = parentPathFile.exists();
		int i = 1;
		int relativeRoot = 0;
		// Climbing stops at "/", at an unreadable folder or at rootPath, and rootPath itself is
		// not added as a node.
		while (isExists) {
			String absolutePath = parentPathFile.getAbsolutePath();
			boolean isRead = FilePathUtil.isReadableDir(absolutePath);
			if (absolutePath.equals("/"))
				break;
			if (!(isRead && !absolutePath.equals(rootPath)))
				break;
			PathTreePopup.PathNode pathNode = new PathTreePopup.PathNode();
			pathNode.selected = false;
			pathNode.name = parentPathFile.getName();
			pathNode.level = i;
			pathNode.path = absolutePath;
			pathTreePopup.addNode(pathNode, true);
			parentPathFile = parentPathFile.getParentFile();
			isExists = (parentPathFile == null) ? false : parentPathFile
					.exists();
			// Levels count downward from 1. For current /sdcard/a/b with root /sdcard, b is added
			// at level 1 and a at level 0, and relativeRoot ends at -1; if the path does not
			// exist, no nodes are added and relativeRoot stays 0.
			i--;
			relativeRoot = i;
		}
		pathTreePopup.setPathSelectCallback(new PathSelectCallback(this, pathTreePopup));
		pathTreePopup.buildTree();
		pathTreePopup.setSelectedLevel(relativeRoot);
		pathTreePopup.showAsDropDown(headFastLayout);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 刷新已导入状态
	 */
	private void refreshImportedState() {
		// Checks in priority order: a pending index-list reload, then a pending directory reload,
		// then a book opened from the search dialog. Only one branch runs on each resume.
		if (pendingFileIndexReload) {
			pendingFileIndexReload = false;
			BookItem bookItem = null;
			// The book counts as imported only if DBAdapter finds a row for its file path; with no
			// row, the flag is cleared anyway and nothing changes.
			if (selectedFileIndexBook != null) {
				bookItem = DBAdapter.getInstance().queryBook(selectedFileIndexBook.filePath);
			}
			if (bookItem != null) {
				selectedFileIndexBook.imported = true;
				boolean can = selectedFileIndexBook.selected;
				selectedFileIndexBook.selected = false;
				if (fileIndexAdapter != null) {
					// If the row was ticked, one is taken off the adapter's selected count, so a
					// shelved book no longer counts as part of the selection.
					fileIndexAdapter.removeSelectedCount(can ? 1 : 0);
					fileIndexAdapter.notifyDataSetChanged();
				}
				// With an empty directory list the method returns here, because there is nothing
				// to mirror.
				if (localBooks == null || localBooks.size() <= 0) {
					return;
				}
				for (LocalBookFile book : localBooks) {
					if (!book.isDirectory() && !book.isArchive()) {
						String path = book.getPath();
						if (path != null && path.equals(bookItem.mFile)) {
							book.checked = true;
							can = book.isNew;
							book.isNew = false;
							if (localBookAdapter != null) {
								localBookAdapter.setSelectedState(can ? 1 : 0);
								localBookAdapter.notifyDataSetChanged();
							}
							break;
						}
					}
				}
			}
		} else if (pendingLocalReload) {
			// Mirror image of the index branch: the directory book is marked checked, and the
			// first non-header index row with the same path is marked imported.
			pendingLocalReload = false;
			BookItem bookItem = null;
			if (selectedLocalBook != null) {
				bookItem = DBAdapter.getInstance().queryBook(selectedLocalBook.getPath());
			}
			if (bookItem != null) {
				selectedLocalBook.checked = true;
				boolean c = selectedLocalBook.isNew;
				selectedLocalBook.isNew = false;
				if (localBookAdapter != null) {
					localBookAdapter.setSelectedState(c ? 1 : 0);
					localBookAdapter.notifyDataSetChanged();
				}
				if (fileIndexBooks == null || fileIndexBooks.size() <= 0) {
					return;
				}
				for (FileIndexBook book : fileIndexBooks) {
					if (!book.isHeader()) {
						if (book.filePath != null && book.filePath.equals(bookItem.mFile)) {
							book.imported = true;
							c = book.selected;
							book.selected = false;
							if (fileIndexAdapter != null) {
								fileIndexAdapter.removeSelectedCount(c ? 1 : 0);
								fileIndexAdapter.notifyDataSetChanged();
							}
							break;
						}
					}
				}
			}
		} else if (searchResultDialog != null && searchResultDialog.isShowing()) {
			// The search dialog records which item was opened; bookOpened is reset here so that
			// the same open is applied only once.
			FileIndexBook book = searchResultDialog.selectedItem;
			boolean pendingSearchBookReload = searchResultDialog.bookOpened;
			searchResultDialog.bookOpened = false;	
			BookItem bookItem;
			if (pendingSearchBookReload) {
				bookItem = null;
				if (book != null) {
					bookItem = DBAdapter.getInstance().queryBook(book.filePath);
				}
				if (bookItem != null) {
					book.imported = true;
					boolean can = book.selected;
					book.selected = false;
					if (searchResultDialog.adapter != null) {
						searchResultDialog.adapter.removeSelectedCount(can ? 1 : 0);
						searchResultDialog.adapter.notifyDataSetChanged();
					}
					// The labelled block lets an empty index list skip to the directory list
					// without returning, because the directory list still needs updating.
					label0 : {
						if (fileIndexBooks == null || fileIndexBooks.size() <= 0) {
							break label0;
						}
						for (FileIndexBook indexBook : fileIndexBooks) {
							if (!indexBook.isHeader()) {
								if (indexBook.filePath != null && indexBook.filePath.equals(bookItem.mFile)) {
									indexBook.imported = true;
									can = indexBook.selected;
									indexBook.selected = false;
									if (fileIndexAdapter != null) {
										fileIndexAdapter.removeSelectedCount(can ? 1 : 0);
										fileIndexAdapter.notifyDataSetChanged();
									}
									break;
								}
							}
						}
					}
					// An empty directory list ends the method here, after the search dialog and
					// the index list have been updated.
					if (localBooks == null || localBooks.size() <= 0) {
						return;
					}
					for (LocalBookFile book2 : localBooks) {
						if (!book2.isDirectory() && !book2.isArchive()) {
							String path = book2.getPath();
							if (path != null && path.equals(bookItem.mFile)) {
								book2.checked = true;
								can = book2.isNew;
								book2.isNew = false;
								if (localBookAdapter != null) {
									localBookAdapter.setSelectedState(can ? 1 : 0);
									localBookAdapter.notifyDataSetChanged();
								}
								break;
							}
						}
					}
				}							
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the current page under "tab", the same key that onCreate reads from the launch
		// extras.
		if (outState != null) {
			outState.putInt("tab", tabIndex);
		}
	}

	/**
	 * Copies each menu entry's text into the tab strip and selects tabIndex; an empty or null list
	 * leaves the tabs untouched.
	 */
	private void setupTabs(ArrayList<Aliquot> tabs, int tabIndex) {
		if (tabs == null || tabs.size() == 0) {
			return;
		}
		List<String> tabTitles = new ArrayList<String>();
		for (Aliquot menu : tabs) {
			tabTitles.add(menu.mContent);
		}
		TabLayoutHelper.setTabTitles(tabLayout, tabTitles);
		TabLayoutHelper.selectTab(tabLayout, tabIndex);
		// Only with exactly two tabs, the views inside the strip's first child get content
		// descriptions that mark which tab is on and which is off.
		if (tabIndex == 0 && tabLayout.getTabCount() == 2) {
			Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0),
					"my_directory/on");
			Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1),
					"smart_import/off");
		} else if (tabIndex == 1 && tabLayout.getTabCount() == 2) {
			Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0),
					"my_directory/off");
			Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1),
						"smart_import/on");
		}
	}

	/**
	 * The searchMode check makes repeated calls harmless, so onHandleMessage can call this on
	 * every message.
	 */
	private void showBottomBar() {
		if (!searchMode) {
			searchMode = true;
			topSearchContent.setVisibility(View.VISIBLE);
			bottomSearchContent.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Restores the title bar; back-key handling and isOpenBlocked both follow searchMode.
	 */
	final void hideSearchBar() {
		if (searchMode) {
			searchMode = false;
			topSearchContent.setVisibility(View.GONE);
			bottomSearchContent.setVisibility(View.GONE);
			titleBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Handles the check-all, delete, add and unselect buttons; it is created when the activity is
	 * constructed, before onCreate runs.
	 */
	private View.OnClickListener bottomActionListener = new ToolbarClickListener2(this);

	/**
	 * Handles the search and sort icons in the title bar.
	 */
	View.OnClickListener titleActionListener = new ToolbarClickListener(this);

	

	/**
	 * Bridges search dialog events back to the activity. Each event is posted to mHandler instead
	 * of being handled inline, so the updates run on that handler's thread in the order they
	 * arrive.
	 */
	class SearchDialogCallback implements
			com.torbedor.iReader.local.fileindex.SearchResultDialog.SearchCallback {
		final ActivityLocalBook activity = ActivityLocalBook.this;

		private SearchDialogCallback() {
		}

		@Override
		public void onBooksAdded(ArrayList<FileIndexBook> books) {
			mHandler.post(new ListRefreshRunnable(this, books));
		}

		@Override
		public void onBooksDeleted(ArrayList<FileIndexBook> selectedState) {
			mHandler.post(new ReadStateRunnable(this, selectedState));
		}

		@Override
		public void onSearchResult(String path, String pathTitle) {
			mHandler.post(new PathRefreshRunnable(this, path, pathTitle));
		}

	}
}
