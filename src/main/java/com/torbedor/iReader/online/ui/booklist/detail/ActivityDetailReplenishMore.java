/*
 * All the books other readers suggested for one book list, page by page, each with the reader who
 * suggested it. Extras: bookListId, bookListName, canAdd and totalCount (how many there are).
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.os.Bundle;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.net.OnHttpsEventListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityDetailReplenishMore extends AbsActivityDetailLoadMore {
    String bookListId;
    BookListDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_replenish_more);
        bookListId = getIntent().getStringExtra("bookListId");
        totalCount = getIntent().getIntExtra("totalCount", 0);
        ZYTitleBar titleBar = (ZYTitleBar) findViewById(R.id.public_title);
        titleBar.setIcon(R.drawable.online_selector_return_button);
        titleBar.setTitleText(getIntent().getStringExtra("bookListName"));
        titleBar.setIconOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        initLoadMore((ViewLoadMore) findViewById(R.id.booklist_replenish_list));
        adapter = new BookListDetailAdapter(new ArrayList<LocalBookSortUtil>(), this, false, bookListId);
        listView.setAdapter(adapter);
        listView.setILoadMoreListener(loadMoreListener);
        hasMore = totalCount > 0;
        loadMore();
    }

    @Override
    protected void requestPage(int page, OnHttpsEventListener listener) {
        new CommentApi().getAdditionBooks(bookListId, page, listener);
    }

    @Override
    protected int addPage(JSONObject body) {
        ArrayList<LocalBookSortUtil> books = SortButtonListener.parseAdditionBooks(body.optJSONArray("addition_books"));
        adapter.addItems(books);
        adapter.notifyDataSetChanged();
        return books.size();
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }
}
