/*
 * Picks the book to suggest for a book list: the user searches the store and taps a result, which
 * goes back to the caller as the extras bookName, bookAuthor, bookId and coverUrl under the result
 * code ActivityDetail.REPLENISH_REQUEST_CODE.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.booklist.BookListApi;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.ArrayList;

public class SelectReplenishActivity extends ActivityBase {
    EditText input;
    ListView listView;
    final ArrayList<BookItem> books = new ArrayList<BookItem>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint(R.string.booklist_search_hint);
        root.addView(input);
        Button search = new Button(this);
        search.setText(R.string.booklist_channel_search);
        root.addView(search);
        listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView);
        setContentView(root);
        search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                search(input.getText().toString().trim());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookItem book = books.get(position);
                Intent result = new Intent();
                result.putExtra("bookName", book.mName);
                result.putExtra("bookAuthor", book.mAuthor);
                result.putExtra("bookId", String.valueOf(book.mBookID));
                result.putExtra("coverUrl", book.mCoverPath);
                setResult(ActivityDetail.REPLENISH_REQUEST_CODE, result);
                finish();
            }
        });
    }

    void search(String keyword) {
        if (keyword.length() == 0) {
            return;
        }
        BookListApi.BookListCallbacks.getInstance().search(keyword, 1, 0, new BookListApi.BookListCallbacks.SearchListener() {
            public void onCount(String keyword, int page) {
            }

            public void onResult(String keyword, int page, final BookListApi.Response<BookItem[]> result) {
                mHandler.post(new Runnable() {
                    public void run() {
                        books.clear();
                        adapter.clear();
                        for (BookItem book : result.data) {
                            books.add(book);
                            adapter.add(book.mName + " - " + book.mAuthor);
                        }
                    }
                });
            }
        });
    }
}
