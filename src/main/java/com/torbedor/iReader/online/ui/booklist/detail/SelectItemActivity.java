/*
 * Shows the books chosen to go with a comment (extra "books", a list of TinyBookInfo).
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbedor.iReader.app.ui.ActivityBase;

import java.util.ArrayList;

public class SelectItemActivity extends ActivityBase {
    /** The type of list: the books suggested for a book list. */
    public static final int REPLENISH_BOOK = 1;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<TinyBookInfo> books = (ArrayList<TinyBookInfo>) getIntent().getSerializableExtra("books");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; books != null && i < books.size(); i++) {
            adapter.add(books.get(i).bookName);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);
    }
}
