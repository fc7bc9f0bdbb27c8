/*
 * Full-screen dialog for searching local books. Each edit of the search field runs a query through
 * SearchIndexManager via SearchTextWatcher. Matches fill a list backed by SearchAdapter, and an
 * empty result shows a no-match panel instead. The theme constructor inflates the content view,
 * and onCreate then sizes the window, finds views, wires listeners and adds the footer, in that
 * order. The first show() starts QuanPinInitThread to build the index, and the keyboard appears
 * only once the QuanPinUpdate preference says that finished. The helper listener classes share
 * state with the dialog through its package-private fields.
 */
package com.torbedor.iReader.bookshelf.search;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.parser.Positon;
import com.torbedor.iReader.account.ui.ReadPercentParser;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.extension.view.ImageView_EX_TH;
import com.torbedor.iReader.ui.extension.view.ThemeLinearLayout;
import com.torbedor.iReader.ui.extension.view.ThemeRelativeLayout;
import app.bookmodel.BookProgressInfo;
import app.bookmodel.BookRecord;

public class SearchLocalBookDialog extends Dialog
{	
	/**
	 * Only the (Context, int) constructor assigns context and contentView, which onCreate,
	 * initWindow and showSoftKeyboard read.
	 */
	Context context;
	/**
	 * Set by BookItemClickListener on a tap; bindBookItem uses it when given a null view and
	 * clears it after a non-download bind.
	 */
	View selectedItemView;
	/**
	 * Stays null until showSoftKeyboard first runs, which is why BackClickListener checks it
	 * before use.
	 */
	InputMethodManager inputMethodManager;
	ListView bookList;
	EditText searchEdit;
	ImageView scanButton;
	RelativeLayout noMatchLayout;
    View divider;
    /**
     * Kept by SearchTextWatcher as true while the raw field text is non-empty; ClearClickListener
     * only clears the field when it is set.
     */
    boolean hasInput;
	
	private ImageView_EX_TH backButton;
	/**
	 * Sized to the full display height in findViews; visible while the query is blank and hidden
	 * once a non-blank query runs.
	 */
	Button dismissButton;
	private Button searchToBookcityButton;
	private WindowManager windowManager;
	private View contentView;
	private ThemeRelativeLayout rootLayout;
	private ThemeLinearLayout titleBar;
	TextView promptText;
	
	/**
	 * Created by SearchTextWatcher on the first query that has hits; later queries only notify it.
	 */
	SearchAdapter adapter;
	BookSelectListener itemSelectListener;
	
	/**
	 * QuanPinInitListener posts here from the init thread, so the keyboard is shown on the thread
	 * that built this dialog.
	 */
	Handler handler = new DialogHandler(this);
	/**
	 * Created at most once per dialog instance, so repeated show() calls during init do not start
	 * a second thread.
	 */
	private QuanPinInitThread quanPinInitThread;
	

	private TextWatcher textWatcher = new SearchTextWatcher(this);
	
	private View.OnClickListener goCityClickListener = new GoCityClickListener(this);
	
	private View.OnClickListener clearClickListener = new ClearClickListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new BookItemClickListener(this);
	
	public SearchLocalBookDialog(Context context) {
		super(context);
	}
	
	public SearchLocalBookDialog(Context context, int theme)
	{	
		super(context, theme);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.search_localbook_dialog, null);
	}
	

	protected SearchLocalBookDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The content view must be set before findViews; initWindow must run before findViews,
		// which reads windowManager; initFooter needs bookList from findViews.
		setContentView(contentView);
	
		initWindow();
		findViews();
		bindListeners();
		initFooter();
	}
	
	public void applyTheme()
	{
		rootLayout.applyTheme();
		titleBar.theme();
		backButton.applyTheme();
	}
	
	/**
	 * Notifies the adapter in both cases; an empty adapter also swaps the list for the no-data
	 * prompt. Expects the adapter to exist already.
	 */
	public void refreshList()
	{	
		if (adapter.getCount() != 0)
		{	
			adapter.notifyDataSetChanged();
		}
		else
		{	
			adapter.notifyDataSetChanged();
			promptText.setText(APP.getString(R.string.search_no_data_prompt));
			bookList.setVisibility(View.GONE);
			noMatchLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideList()
	{
		bookList.setVisibility(View.GONE);
		noMatchLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Reloads read percent and position for tag.key from DBAdapter into the tag, then writes a
	 * progress line into the row's tv_book_readpercent. A null itemView means the last tapped row.
	 * Does nothing while the adapter has no items.
	 */
	public void bindBookItem(View itemView, BookRecord tag) {
		
		if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
			return;
		}
		BookItem bookItem = DBAdapter.getInstance().queryBook(tag.key);
		// avatarUrl carries the read percent as a string, which ReadPercentParser turns back into
		// a number below.
		tag.avatarUrl = bookItem.mReadPercent + "";
		tag.remark = bookItem.mReadPosition;
		TextView readInfoText = null;
		if (itemView == null) {
			readInfoText = (TextView) ((LinearLayout) selectedItemView).findViewById(R.id.tv_book_readpercent);
		} else {
			readInfoText = (TextView) ((LinearLayout) itemView).findViewById(R.id.tv_book_readpercent);
		}

		// state 1: downloading, state 2: paused
		if (tag != null && tag.source.downloadStatus == 1) {
			readInfoText.setText(APP.getString(R.string.search_downloading));
		} else if (tag != null && tag.source.downloadStatus == 2) {
			readInfoText.setText(APP.getString(R.string.search_pausing));
		} else {
			// Types 1, 2 and 4–9 show a percent, 12 a page, 10 a chapter, and 3 an empty line. For
			// type 12, a parsed value of 4 shows page 5, because the stored page is zero-based.
			switch (tag.type) {
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				readInfoText.setText(APP.getString(R.string.search_read)
						+ SearchLocalBookUtil.formatPercent(ReadPercentParser.parse(tag.avatarUrl)) + "%");
				break;
			case 12:
				readInfoText.setText(APP.getString(R.string.search_read_to)
						+ SearchLocalBookUtil.formatPage(ReadPercentParser.parse(tag.avatarUrl) + 1)
						+ APP.getString(R.string.search_pager));
				break;
			case 3:
				readInfoText.setText("");
				break;
			case 10:
				// The chapter index in the stored position is zero-based, so mChapIndex 0 is shown
				// as chapter 1.
				int chapter = Positon.createFromString(tag.remark).mChapIndex;
				readInfoText.setText(APP.getString(R.string.search_read_to) + (chapter + 1) + APP.getString(R.string.search_chapter));
				break;
			default:
				break;
			}
			selectedItemView = null;
		}
	}
	
	/**
	 * Scans only the rows currently on screen for the one whose tag key matches. It copies that
	 * book's progress type and state into tag.source so bindBookItem can choose the downloading or
	 * paused text. A null or empty key is ignored.
	 */
	public void refreshBookItem(String key, boolean ebookDeleted) {

		if (key == null || key.equals("")) {
			return;
		}
		int count = bookList.getChildCount();
		for (int i = 0; i < count; i++) {
			View itemView = bookList.getChildAt(i);
			if (itemView != null) {
				BookRecord tag = (BookRecord) itemView.getTag(R.id.search_book_holder_tag);
				if (tag != null && tag.key.equals(key)) {
					BookProgressInfo info = SearchIndexManager.getInstance().getResult().getProgress(tag.key);
					tag.source.status = info.status;
					tag.source.downloadStatus = info.downloadStatus;
					if (TextUtils.isEmpty(tag.coverPath)) {
						tag.coverPath = PATH.getCoverJpgPath(key);
					}

					bindBookItem((LinearLayout) itemView, tag);

					// Keys are expected to be unique per row, so the scan stops at the first
					// match.
					break;
				}
			}
		}
	}

	@Override
	public void dismiss()
	{	
		hideList();
		clearSearch();
		setItemSelectListener(null);
		super.dismiss();
	}
	
	private void clearSearch()
	{
		searchEdit.setText("");
		bookList.setAdapter(null);
	}
	
	@Override
	public void show()
	{	
		super.show();
		bookList.setBackgroundColor(
				APP.getResources().getColor(R.color.search_harf_transparent_bg));
		applyTheme();
		
		boolean finished = SPHelperTemp.getInstance().getBoolean("QuanPinUpdate", false);
		
		if (finished)
		{	
			showSoftKeyboard();
		}
		else
		{	
			if (quanPinInitThread == null)
			{	
				APP.showCancelableDialog(APP.getString(R.string.search_quanpin_init), null, null);
				
				quanPinInitThread = new QuanPinInitThread();
				QuanPinFinishListener finishListener = new QuanPinInitListener(this);
				quanPinInitThread.setFinishListener(finishListener);
				quanPinInitThread.startInit();
			}
				
		}
	}

	/**
	 * Focus has to move to searchEdit before the input method is asked to show for it.
	 */
	final void showSoftKeyboard()
	{	
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(searchEdit, 0);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void setItemSelectListener(BookSelectListener listener)
	{	
		itemSelectListener = listener;
	}
	
	/**
	 * Adds a footer whose button shares goCityClickListener with searchToBookcityButton. It is
	 * added before any adapter is set on the list.
	 */
	private void initFooter()
	{	
		RelativeLayout footer = (RelativeLayout) View.inflate(context,
				R.layout.search_localbook_foot, null);
		Button goCityButton = (Button) footer.findViewById(R.id.bt_go_city);
		goCityButton.setOnClickListener(goCityClickListener);
		bookList.addFooterView(footer);
	}
	
	private void findViews()
	{	
		bookList = (ListView) findViewById(R.id.lv_search_books);
		rootLayout = (ThemeRelativeLayout) findViewById(R.id.search_bg_ID);
		titleBar = (ThemeLinearLayout) findViewById(R.id.search_titlebar);
		searchEdit = (EditText) findViewById(R.id.et_search);
		
		scanButton = (ImageView) findViewById(R.id.ibtn_scan);
		dismissButton = (Button) findViewById(R.id.bt_dismiss);
		divider = findViewById(R.id.line);
		noMatchLayout = (RelativeLayout) findViewById(R.id.rl_search_nomatch);
		promptText = (TextView) findViewById(R.id.tv_prompt);		
		backButton = (ImageView_EX_TH) findViewById(R.id.ibtn_back);
		searchToBookcityButton = (Button) findViewById(R.id.bt_search_to_bookcity);
		dismissButton.setBackgroundColor(APP.getResources().getColor(R.color.transparent));
		// Fills the width and the whole display height, so taps below the title area reach
		// DismissClickListener.
		dismissButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,windowManager.getDefaultDisplay().getHeight()));
		
		backButton.setScaleType(ImageView.ScaleType.CENTER);
	}
	
	/**
	 * Matches the display width, makes the height the display height minus IMenu.MENU_HEAD_HEI,
	 * and pins the window to the top.
	 */
	private void initWindow()
	{	
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = windowManager.getDefaultDisplay().getWidth();
		lp.height = windowManager.getDefaultDisplay().getHeight() - IMenu.MENU_HEAD_HEI;
		this.getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.TOP);
	}

	private void bindListeners()
	{
		searchToBookcityButton.setOnClickListener(goCityClickListener);
		scanButton.setOnClickListener(clearClickListener);		
		searchEdit.addTextChangedListener(textWatcher);
		bookList.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(new BackClickListener(this));
		
		dismissButton.setOnClickListener(new DismissClickListener(this));
		
		bookList.setOnScrollListener(new ListScrollListener(this));
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean isQuanPinInited = SPHelperTemp.getInstance().getBoolean(
				"QuanPinUpdate", false);
		boolean ret = false;
		
		if (!isQuanPinInited && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			dismiss();
			ret = true;
		}	
		else
		{
			ret = super.dispatchKeyEvent(event);
		}	
		return ret;
	}	
}
