/*
 * Screen for picking books from the shelf and returning them to the caller. onCreate inflates the
 * layout, wires views in initViews, then clearCurrentActivity builds the adapter from the intent's
 * preselected books and selection limit and starts BookLoader.loadAllBooks, whose result arrives
 * through SelectBookLoadListener. SearchRunnable runs keyword searches whose results come back
 * through SearchLoadListener and SearchResultTask, all reaching adapter and stateView through this
 * activity. The confirm button returns the chosen books as an activity result.
 */
package com.torbedor.iReader.bookclub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookquery.BookLoader;
import app.community.model.BookItem2;
import app.courtyard.SelectBookAdapter;

import java.io.Serializable;
import java.util.List;

public class ActivityBookShelfSelectBook extends ActivityBase implements View.OnClickListener {


    /**
     * Intent extra keys used both for the preselected books passed in and for the result handed
     * back.
     */
    public static final String EXTRA_SELECTED = "selected";
    public static final String EXTRA_MAX_SELECT = "max_select";

    public static final int DEFAULT_MAX_SELECT = 5;

    private RecyclerView recyclerView;
    private TextView confirmButton;
    private EditText searchEditText;
    private ZYTitleBar titleBar;
    SelectBookAdapter adapter;
    LoadingErrorHelper stateView;

    SearchRunnable searchRunnable = new SearchRunnable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_book_select_layout);
        initViews();
        // Must follow initViews, since it sets the adapter on recyclerView.
        clearCurrentActivity();

    }

    private void initViews() {

        ViewStub viewStub = (ViewStub) findViewById(R.id.loading_error_view_stub);
        // The state view's click listener does nothing, so taps on it have no effect.
        stateView = LoadingErrorHelper.create(viewStub, new SelectBookClickListener(this));
        stateView.setEmptyView(R.drawable.no_asset_record, R.string.courtyard_selectbook_empty);
        recyclerView = (RecyclerView) findViewById(R.id.book_select_list);
        searchEditText = (EditText) findViewById(R.id.book_select_edit_text);
        titleBar = (ZYTitleBar) findViewById(R.id.public_top);
        titleBar.setTitleRes(R.string.select_book_title);
        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        searchEditText.addTextChangedListener(new ChargeCancelClickListener(this));
    }

    @Override
    public void onClick(View v) {

        if (v == confirmButton) {
            List<BookItem2> selectedBooks = adapter.getSelectedBooks();
            // With nothing selected no result is set, so the caller receives the default canceled
            // result.
            if (!selectedBooks.isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECTED, (Serializable) selectedBooks);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
            BEvent.gaEvent("search", "confirm", null, null);
        }
    }


    private void clearCurrentActivity() {

        adapter = new SelectBookAdapter(this);
        //选择结果
        List<BookItem2> selectedBooks = (List<BookItem2>) getIntent().getSerializableExtra(ActivityBookShelfSelectBook.EXTRA_SELECTED);
        //最大可选
        int maxSelect = getIntent().getIntExtra(ActivityBookShelfSelectBook.EXTRA_MAX_SELECT, DEFAULT_MAX_SELECT);
        // maxSelect falls back to DEFAULT_MAX_SELECT when the extra is missing; selectedBooks is null when the
        // extra was not passed.
        adapter.addSelectedBooks(selectedBooks);
        adapter.setMaxSelect(maxSelect);
        recyclerView.setLayoutManager(new ExceptionLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        BookLoader.loadAllBooks(new SelectBookLoadListener(this));
    }


    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Message 13000002 greys the confirm text and 13000001 restores the normal color; other
        // messages only reach the base class.
        if (msg.what == 13000002) {
            confirmButton.setTextColor(getResources().getColor(R.color.font_gray));
        } else if (msg.what == 13000001) {
            confirmButton.setTextColor(getResources().getColor(R.color.md_text_color));
        }
    }


    /**
     * Holds the current keyword and runs one search per run() call; its activity field gives the
     * helper classes access to adapter and stateView.
     */
    class SearchRunnable implements Runnable {

        final ActivityBookShelfSelectBook activity = ActivityBookShelfSelectBook.this;

        private String keyword;

        /**
         * Private constructor: only the outer activity creates instances.
         */
        private SearchRunnable() {}

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {
            // An empty keyword restores the full list; both paths hand UI work to the UI thread,
            // so the adapter is touched only there.
            if (TextUtils.isEmpty(keyword)) {
                runOnUiThread(new EmptyRefreshTask(this));
            } else {
                BookLoader.searchBooks(new SearchLoadListener(this), keyword);
            }
        }
    }


}
