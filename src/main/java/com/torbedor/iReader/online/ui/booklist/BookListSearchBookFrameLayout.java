/*
 * The book search of the add-book screen: a search box with suggestions and history, and the
 * results page by page, each with an add or remove mark that follows the host's BookSelectListener.
 * Replies come through SearchCallback and SuggestionCallback and are applied on handler. The
 * states are 1 failed, 2 results, 3 no results, 4 suggestions while typing, 5 empty box (history).
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.UiUtil;

import java.util.ArrayList;

import model.IsbnBookItem;

public class BookListSearchBookFrameLayout extends FrameLayout {
    final Handler handler = new Handler(Looper.getMainLooper());
    EditText searchInput;
    View clearButton;
    View titleView;
    ListView suggestionListView;
    SearchSuggestAdapter suggestionAdapter;
    ListView resultListView;
    BaseAdapter resultAdapter;
    final ArrayList<BookItem> searchResults = new ArrayList<BookItem>();
    View footerView;
    View retryView;
    AnimationDrawable loadingView;
    View failView;
    View emptyView;
    BookSelectListener bookSelection;
    final ArrayList<String> history = new ArrayList<String>();
    String keyword = "";
    int searchType;
    /** The last page shown; 0 before the first. */
    int currentPage;
    boolean hasMore;
    boolean isLoading;

    public BookListSearchBookFrameLayout(Context context) {
        this(context, null);
    }

    public BookListSearchBookFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.book_list__search_book_view, this);
        searchInput = (EditText) findViewById(R.id.book_list__search_input);
        clearButton = findViewById(R.id.book_list__search_clear);
        titleView = findViewById(R.id.book_list__search_title);
        failView = findViewById(R.id.book_list__search_fail);
        emptyView = findViewById(R.id.book_list__search_empty);
        suggestionListView = (ListView) findViewById(R.id.book_list__search_suggest_list);
        resultListView = (ListView) findViewById(R.id.book_list__search_result_list);
        footerView = LayoutInflater.from(context).inflate(R.layout.online_loading_prompt_view, null);
        loadingView = (AnimationDrawable) footerView.findViewById(R.id.online_loading_prompt_view__image).getBackground();
        retryView = footerView.findViewById(R.id.reConnection);
        retryView.setOnClickListener(new RetryClickListener(this));
        suggestionAdapter = new SearchSuggestAdapter(context);
        suggestionListView.setAdapter(suggestionAdapter);
        suggestionListView.setOnItemClickListener(new HistoryItemClickListener(this));
        resultAdapter = new ResultAdapter();
        resultListView.addFooterView(footerView);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new BookItemClickListener(this));
        resultListView.setOnScrollListener(new ScrollLoadListener(this));
        clearButton.setOnClickListener(new ClearInputClickListener(this));
        findViewById(R.id.book_list__search_button).setOnClickListener(new SearchClickListener(this));
        failView.setOnClickListener(new SearchAgainClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        showState(5);
    }

    public void setBookSelection(BookSelectListener selection) {
        bookSelection = selection;
    }

    public EditText getInputView() {
        return searchInput;
    }

    /** A search typed in the box: kept in the history, then run. */
    void startSearch(String text) {
        text = text.trim();
        if (text.length() == 0) {
            return;
        }
        history.remove(text);
        history.add(0, text);
        UiUtil.hideVirtualKeyboard(getContext(), searchInput);
        search(text, 0);
    }

    void search(String text, int type) {
        keyword = text;
        searchType = type;
        currentPage = 0;
        hasMore = false;
        isLoading = false;
        searchResults.clear();
        resultAdapter.notifyDataSetChanged();
        footerView.setVisibility(View.VISIBLE);
        loadMore();
    }

    void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        retryView.setVisibility(View.GONE);
        footerView.findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
        loadingView.start();
        BookListCallbacks.getInstance().search(keyword, currentPage + 1, searchType, new SearchCallback(this));
    }

    void onLoadMoreFailed() {
        new HideLoadMoreRunnable(this).run();
    }

    void showState(int state) {
        failView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        resultListView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        titleView.setVisibility(state == 2 || state == 3 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        suggestionListView.setVisibility(state == 4 || state == 5 ? View.VISIBLE : View.GONE);
        if (state == 5) {
            suggestionAdapter.setHistory("", history.toArray(new String[history.size()]));
        }
    }

    static String tagOf(BookItem book) {
        return book instanceof IsbnBookItem ? "ISBN:" + ((IsbnBookItem) book).isbn : Integer.toString(book.mBookID);
    }

    /** The results: name, author and the mark that adds or removes the book. */
    class ResultAdapter extends BaseAdapter {
        public int getCount() {
            return searchResults.size();
        }

        public Object getItem(int position) {
            return position < searchResults.size() ? searchResults.get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.book_list__book_item_view, parent, false);
            }
            BookItem book = searchResults.get(position);
            ((TextView) convertView.findViewById(R.id.book_list__book_item_view__name)).setText(book.mName);
            ((TextView) convertView.findViewById(R.id.book_list__book_item_view__author)).setText(book.mAuthor);
            boolean selected = bookSelection != null && bookSelection.isSelected(tagOf(book));
            convertView.findViewById(R.id.book_list__book_item_view__add).setVisibility(selected ? View.GONE : View.VISIBLE);
            convertView.findViewById(R.id.book_list__book_item_view__delete).setVisibility(selected ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
