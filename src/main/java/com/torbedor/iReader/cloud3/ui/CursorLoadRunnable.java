/*
 * Applies loaded cloud book data to the UI, but only while the activity is not finishing. It hides
 * the loading view first. When the loader is refreshing, it swaps the cursor and cloud items into
 * the adapter; otherwise it only asks the adapter to redraw.
 */
package com.torbedor.iReader.cloud3.ui;

import android.database.Cursor;
import android.view.View;

import java.util.List;

import cloud.sync.CloudBookDb;

class CursorLoadRunnable implements Runnable {
    final CloudDataLoadRunnable loader;
    final CursorBaseAdapter adapter;
    final Cursor books;
    final List cloudItems;

    CursorLoadRunnable(CloudDataLoadRunnable loader, CursorBaseAdapter adapter, Cursor books, List cloudItems) {
        this.loader = loader;
        this.adapter = adapter;
        this.books = books;
        this.cloudItems = cloudItems;
    }

    @Override
    public void run() {
        // View updates are skipped once the activity is finishing, so no views are touched while it
        // closes.
        if (!loader.activity.isFinishing()) {
            loader.activity.hideLoading();
            if (loader.refresh) {
                adapter.swapData(books, cloudItems);
                // With no cloud items, loader type 2 checks the database: fewer than one active
                // entry shows the empty view, otherwise shelfNoneView is made visible. Other types
                // always show the empty view.
                if (cloudItems == null || cloudItems.isEmpty()) {
                    if (loader.type == 2) {
                        if (CloudBookDb.getInstance().countActive() < 1) {
                            loader.activity.showEmptyView();
                        } else {
                            loader.activity.shelfNoneView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loader.activity.showEmptyView();
                    }
                }
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (books != null) {
            books.close();
        }
    }
}
