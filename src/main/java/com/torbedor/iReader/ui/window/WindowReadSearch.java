/*
 * Hosts the in-book search panel: a keyword box, a clear button, a back button and a result list
 * fed by the Searcher's SearchResultData. build must run before any other method, since it
 * inflates the layout, looks up every view and attaches the listeners. The list stays hidden
 * behind a start prompt until results exist; a footer view stays attached while the search is not
 * finished. suspendSearch, resumeSearch and removeFooterIfDone coordinate with the result data's
 * end flag, and UI work requested from other threads is posted to the main looper.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.read.Search.SearchItem;
import com.torbedor.iReader.read.Search.SearchListView;
import com.torbedor.iReader.read.Search.SearchResultData;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.ui.extension.view.SearchTextView;

/**
 * 搜索界面
 */
public class WindowReadSearch extends AbsWindow 
{
	public WindowReadSearch(Context context, Searcher SearcherI)
	{
		super(context);
		searcher = SearcherI;
		adapter = new SearchAdapter();
		searchResult = searcher.getSearchResultData();
	}

	/**
	 * Without a Searcher, searcher and searchResult stay null; the null-checked helpers below then
	 * report no keywords and no items.
	 */
	public WindowReadSearch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		adapter = new SearchAdapter();
	}

	public WindowReadSearch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		adapter = new SearchAdapter();
	}

	EditText searchEditText;
	ImageView backButton;
	SearchListView resultListView;
	View footerView;
	Searcher searcher;
	SearchResultData searchResult;
	public SearchAdapter adapter;	
	SearchTextView keycodeStartView;
	View emptyContentView, deleteView;
	private InputMethodManager inputMethodManager;
	/**
	 * Set by suspendSearch and cleared by resumeSearch; read only through package access here.
	 */
	boolean searchPaused;
	
	/**
	 * The listener objects are created once per window in field initialisers, each holding this
	 * window, and are reused by build.
	 */
	private AbsListView.OnScrollListener scrollListener = new LocalBookListAdapter(this);
	private SearchListView.SearchListViewListener searchListViewListener = new ChapterListAdapter(this);
	private TextView.OnEditorActionListener editorActionListener = new EditorSearchActionListener(this);
	private View.OnClickListener clickListener = new SearchViewClickListener(this);
	com.torbedor.iReader.ui.extension.pop.item.PopItemListener searchKeywordListener = new SearchKeywordListener(this);
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	
	/**
	 * Restores a previous search: the keyword text and list position come from the result data,
	 * and the box is left empty when there are no hits even if keywords were stored.
	 */
	public void showResults()
	{
		String text = "";
		int position = 0;
		if(this.searchResult != null)
		{
			position = this.searchResult.getPosition();
			if(this.searchResult.getKeywords() != null && this.searchResult.getSize() != 0)
			{
				text = this.searchResult.getKeywords();
			}
		}
		this.searchEditText.setText(text);
		// The footer is only added once and before setAdapter, because older ListView versions
		// reject footers added after an adapter is set.
		if(!isSearchEnd() && this.resultListView.getFooterViewsCount()==0)
		{
			this.resultListView.addFooterView(this.footerView, null, true);
		}
		this.resultListView.setAdapter(this.adapter);
		if(!TextUtils.isEmpty(text))
			this.searchEditText.setSelection(text.length());
		
		// Switching views happens only while the list is still hidden, so a list already on screen
		// keeps its own scroll position instead of jumping to the stored one.
		if (this.adapter.getCount() > 0 && this.resultListView.getVisibility() == View.INVISIBLE) {
			this.keycodeStartView.setVisibility(View.INVISIBLE);
			this.emptyContentView.setVisibility(View.INVISIBLE);
			this.resultListView.setVisibility(View.VISIBLE);
			this.resultListView.setSelection(position);
		}

	}
	
	/**
	 * Unlike showResults, this shows the list and footer unconditionally, even with zero items,
	 * and does not touch the keyword box.
	 */
	public void showResultView() {
		if(this.keycodeStartView.getVisibility() == View.VISIBLE)
        {
        	this.keycodeStartView.setVisibility(View.INVISIBLE);
        	this.emptyContentView.setVisibility(View.INVISIBLE);
        }
		if(this.adapter == null )
		{
			this.adapter = new SearchAdapter();
		}
		if(this.resultListView.getFooterViewsCount() == 0)
		{
			this.resultListView.addFooterView(this.footerView, null, true);
		}
		this.resultListView.setAdapter(this.adapter);
		this.resultListView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏输入法
	 */
	public void hideKeyboard()
	{
		if(this.inputMethodManager.isActive())
		{
			this.inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0); 
		}
	}
	
	/**
	 * 投递到主线程执行
	 */
	public synchronized void setLoading(boolean b) 
	{
		// Views may only be touched on the main thread, so the loading change is wrapped in a
		// runnable and posted to the main looper; callers on a search thread get no immediate
		// effect.
		Handler handler = new Handler(getContext().getMainLooper());
		handler.post(new SettingSlideListener(this,b));
	}
	
	/**
	 * 刷新高亮
	 */
	public synchronized void refreshSelection() 
	{
		this.adapter.notifyDataSetChanged();
		if(this.searcher.getSearchStatus() == 2)
		{
			// The list's current selection is mapped back to its index in the result data; any
			// result at or below zero falls back to the top row.
			Object currentSeletedItem = this.resultListView.getSelection();
			int position = this.adapter.getItemPosition(currentSeletedItem);
			this.resultListView.setSelection(position<=0? 0 : position);
		}
	}
	
	/**
	 * 暂时停止搜索
	 */
	public void suspendSearch()
	{
		this.searchPaused = true;
	}
	
	/**
	 * 重启搜索
	 */
	public void resumeSearch()
	{
		this.searchPaused = false;
		// If the result data flagged the end while the search was paused, the footer is dropped
		// now.
		removeFooterIfDone();
	}
	
	/**
	 * 获取列表的位置
	 */
	public int getSelect()
	{
		return this.resultListView.getFirstVisiblePosition();
	}
	
	/**
	 * 设置监听器
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		this.resultListView.setOnItemClickListener(listener);
	}
	
	@Override
	public void build(int theight)
	{
		super.build(theight);
		this.enableAnimation();
		// Inflating with this as root attaches the layout directly to the window, so findViewById
		// works on the returned group.
		ViewGroup root = (ViewGroup) this.mInflater.inflate(R.layout.pop_read_search_list, this);
		this.resultListView = (SearchListView)root.findViewById(R.id.reading__search_text_view__result);
		this.searchEditText = (EditText)root.findViewById(R.id.et_search);
		this.deleteView = root.findViewById(R.id.ivDelete);
		this.emptyContentView = root.findViewById(R.id.search_keycode_empty_content);
		this.keycodeStartView = (SearchTextView)root.findViewById(R.id.search_keycode_start);
		this.keycodeStartView.setSearchText(getResources().getString(R.string.search_keywords_start), "");
		this.keycodeStartView.setVisibility(View.VISIBLE);
		this.emptyContentView.setVisibility(View.VISIBLE);
		this.deleteView.setVisibility(View.INVISIBLE);	
		this.backButton = (ImageView)root.findViewById(R.id.search_back);
		// The footer is inflated without a parent because the list attaches it later through
		// addFooterView.
		this.footerView = this.mInflater.inflate(R.layout.pop_read_search_list_footer, null);  
		this.resultListView.setVisibility(View.INVISIBLE);
		this.deleteView.setOnClickListener(this.clickListener);
		this.searchEditText.addTextChangedListener(this.textWatcher);
		this.searchEditText.setOnClickListener(this.clickListener);
		this.searchEditText.setOnFocusChangeListener(new VoucherLoadMoreListener(this));
		this.searchEditText.setOnEditorActionListener(this.editorActionListener);
		this.resultListView.setOnScrollListener(this.scrollListener);
		this.resultListView.setSearchListViewListener(this.searchListViewListener);
		this.inputMethodManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		this.deleteView.setOnClickListener(this.clickListener);
		this.searchEditText.setOnClickListener(this.clickListener);
		this.backButton.setOnClickListener(this.clickListener);
		this.setBackgroundResource(R.color.color_list_bg);
	}
	
	@Override
	public void onEnterAnimation () {
		startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.options_panel_enter));
	}

	@Override
	public void onCloseAnimation () {
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.options_panel_exit);
        animation.setAnimationListener(this.mAnimationListener);
        startAnimation(animation);
	}
	
	@Override
	protected boolean contains(float x, float y) {
		return true;
	}
	
	final void removeFooterIfDone()
	{
		// The end flag is cleared after the footer is removed, so the removal and the posted
		// runnable happen only once per finished search.
		if(this.searchResult.isNeedSetSearchEnd() && this.resultListView.getFooterViewsCount()>0)
		{
			this.resultListView.removeFooterView(footerView);
			this.searchResult.setNeedSetSearchEnd(false);
			Handler handler = new Handler(getContext().getMainLooper());
			handler.post(new ContextMenuListener(this));
		}
	}
	
	final boolean isSearchFirst() {
		return this.searchResult==null ? false : this.searchResult.isSearchFirst();
	}
	
	final void setSearchFirst(boolean b) {
		if (this.searchResult != null)
			this.searchResult.setSearchFirst(b);
	}
	
	final boolean isSearchEnd() {
		return this.searchResult==null ? false : this.searchResult.isSearchEnd();
	}
	
	final void setSearchEnd(boolean b) {
		if(this.searchResult!=null)
			this.searchResult.setSearchEnd(b);
	}
	
	private void setKeywords(String keywords){
		if(this.searchResult!=null)
			this.searchResult.setKeyWords(keywords);
	}
	
	final String getKeywords() {
		return this.searchResult==null ? null : this.searchResult.getKeywords();
	}
	
	final void submitSearch() {
		hideKeyboard();
		String key = this.searchEditText.getText().toString();
		// Whitespace-only input is sent as an empty key and leaves the stored keywords unchanged;
		// for example "  " submits "" and hides the clear button.
		if(key==null || TextUtils.isEmpty(key.trim()))
		{
			key = "";
			this.deleteView.setVisibility(View.INVISIBLE);
		}
		else
		{
			this.setKeywords(key);
		}
		if (this.searchKeywordListener != null)
			this.searchKeywordListener.onPopItemSelected(1, key);
   	}
	
	/**
	 * Only VISIBLE and INVISIBLE are acted on; VISIBLE still keeps the button hidden while the box
	 * is empty, and any other value is ignored.
	 */
	void updateClearButton(int visibility) {
		switch (visibility) {
		case View.VISIBLE :
			if (this.deleteView.getVisibility() != View.VISIBLE) {
				if (!this.searchEditText.getText().toString().equals(""))
					this.deleteView.setVisibility(View.VISIBLE);
			}
			break;
		case View.INVISIBLE :
			if (this.deleteView.getVisibility() != View.INVISIBLE)
				this.deleteView.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	
	public class SearchAdapter extends BaseAdapter 
	{
		@Override
		public int getCount() 
		{
			return WindowReadSearch.this.searchResult==null ? 0 : WindowReadSearch.this.searchResult.getSize();
		}

		@Override
		public synchronized Object getItem(int position) 
		{
			// Positions outside 0 to getCount()-1 give null, which getView treats as an item to
			// skip.
			return WindowReadSearch.this.searchResult==null ? Integer.valueOf(0) : position<getCount()&&position>=0 ? WindowReadSearch.this.searchResult.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			SearchItem searchItem = (SearchItem)getItem(position);
			if(searchItem != null)
			{
				SearchTextView contentTextView;
				if (convertView == null)   
				{
					convertView = WindowReadSearch.this.mInflater.inflate(R.layout.pop_read_search_list_item, null);
					contentTextView = (SearchTextView)convertView.findViewById(R.id.search_content_id);
				}
				else
				{
					// A recycled row carries its SearchTextView in its tag, set below, so
					// findViewById runs only when a row is first inflated.
					contentTextView = (SearchTextView)convertView.getTag();
				}
				contentTextView.setSearchText(searchItem.mSearchSummary, WindowReadSearch.this.getKeywords());
				convertView.setTag(contentTextView);
			}
			return convertView;
		}
		
		int getItemPosition(Object selectedItem)
		{
			return WindowReadSearch.this.searchResult==null ? 0 : WindowReadSearch.this.searchResult.getPositionByItem(selectedItem);
		}
	}
}
