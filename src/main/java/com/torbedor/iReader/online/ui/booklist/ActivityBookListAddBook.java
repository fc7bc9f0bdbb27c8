/*
 * Adds books to one of the user's book lists (extras BOOK_LIST_ID and BOOK_LIST_NAME): the books of
 * his cloud shelf are listed page by page, and the search finds store books; each tap marks or
 * unmarks a book. The add button sends the marked books, then the list opens.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import cloudmodel.CloudBookInfo;

public class ActivityBookListAddBook extends ActivityBase implements BookSelectListener {
    static final int PAGE_SIZE = 20;
    int bookListId;
    String bookListName;
    final ArrayList<CloudBookInfo> cloudBooks = new ArrayList<CloudBookInfo>();
    /** The tags of the marked books (store ids, or "ISBN:" and the ISBN). */
    final LinkedHashSet<String> pendingBooks = new LinkedHashSet<String>();
    CloudBookAdapter cloudBookAdapter;
    ListView listView;
    View loadingView;
    View loadMoreLayout;
    View noMoreView;
    View emptyView;
    TextView bookCountView;
    Button submitButton;
    View titleLayout;
    BookListSearchBookFrameLayout searchView;
    boolean isLoading;
    /** Pages of the cloud shelf shown so far. */
    int currentPage;
    boolean added;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_list__add_book);
        bookListId = getIntent().getIntExtra("BOOK_LIST_ID", 0);
        bookListName = getIntent().getStringExtra("BOOK_LIST_NAME");
        titleLayout = findViewById(R.id.book_list__add_book_title);
        ((TextView) findViewById(R.id.book_list__add_book_name)).setText(bookListName);
        findViewById(R.id.book_list__add_book_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.book_list__add_book_search).setOnClickListener(new SearchClickListener2(this));
        bookCountView = (TextView) findViewById(R.id.book_list__add_book_count);
        searchView = (BookListSearchBookFrameLayout) findViewById(R.id.book_list__add_book_search_view);
        searchView.setBookSelection(this);
        submitButton = (Button) findViewById(R.id.book_list__add_book_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
        loadingView = findViewById(R.id.book_list__add_book_loading);
        emptyView = findViewById(R.id.book_list__add_book_empty);
        listView = (ListView) findViewById(R.id.book_list__add_book_list);
        loadMoreLayout = View.inflate(this, R.layout.online_loading_prompt_view, null);
        noMoreView = View.inflate(this, R.layout.book_list__add_book_no_more, null);
        noMoreView.setVisibility(View.GONE);
        listView.addFooterView(loadMoreLayout);
        listView.addFooterView(noMoreView);
        cloudBookAdapter = new CloudBookAdapter(this);
        listView.setAdapter(cloudBookAdapter);
        listView.setOnItemClickListener(new BookItemClickListener2(this));
        listView.setOnScrollListener(new LoadMoreScrollListener2(this));
        showBookCountInBookList();
        isLoading = true;
        loadMore();
    }

    /** The next page of the cloud shelf. */
    void loadMore() {
        CloudBookLoader.load(currentPage + 1, PAGE_SIZE, new BookListLoadCallback(this));
    }

    /** Called on the network thread with one page of the cloud shelf. */
    void onBooksLoaded(List<CloudBookInfo> books, int totalPages, int totalCount) {
        mHandler.post(new UpdateBookListTask(this, totalCount, books, totalPages));
        mHandler.post(new Runnable() {
            public void run() {
                loadingView.setVisibility(View.GONE);
            }
        });
        if (currentPage + 1 >= totalPages) {
            mHandler.post(new HideLoadMoreRunnable(this));
        }
    }

    void onLoadFailed() {
        mHandler.post(new Runnable() {
            public void run() {
                loadingView.setVisibility(View.GONE);
                if (cloudBooks.isEmpty()) {
                    showEmptyView();
                }
            }
        });
    }

    void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    void clearBooks() {
        cloudBooks.clear();
    }

    /** Books that cannot go to a list: none while the list is unknown, or without an id. */
    boolean interceptBookClick(String name, String id, String author, String source) {
        if (isReadOnly() || TextUtils.isEmpty(id)) {
            APP.showToast(R.string.booklist_add_book_refused);
            return true;
        }
        return false;
    }

    boolean isReadOnly() {
        return bookListId <= 0;
    }

    boolean containsBook(String id) {
        return pendingBooks.contains(id);
    }

    void addBook(String id) {
        pendingBooks.add(id);
        showBookCountInBookList();
    }

    void removeBook(String id) {
        pendingBooks.remove(id);
        showBookCountInBookList();
    }

    void showBookCountInBookList() {
        submitButton.setText(getString(R.string.booklist_add_book_submit_count, pendingBooks.size()));
        submitButton.setEnabled(!pendingBooks.isEmpty());
    }

    void refreshView() {
        added = true;
        cloudBookAdapter.notifyDataSetChanged();
        showBookCountInBookList();
    }

    /** Sends the marked books; AddBookCallback2 then opens the list. */
    void submit() {
        if (pendingBooks.isEmpty()) {
            return;
        }
        APP.showProgressDialog(getString(R.string.bksh_dialog_processing));
        BookListCallbacks.getInstance().addBooks(bookListId, pendingBooks.toArray(new String[pendingBooks.size()]),
                new AddBookCallback(this, new AddBookCallback2(this)));
    }

    /** Back closes the search first, then the screen. */
    void goBack() {
        if (searchView.getVisibility() == View.VISIBLE) {
            searchView.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public boolean shouldIgnore(String name, String tag, String source, String author) {
        return interceptBookClick(name, tag, author, source);
    }

    public boolean isSelected(String tag) {
        return containsBook(tag);
    }

    public void select(String tag) {
        addBook(tag);
    }

    public void unselect(String tag) {
        removeBook(tag);
    }

    @Override
    public void finish() {
        if (added) {
            setResult(65543);
        }
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }
}
