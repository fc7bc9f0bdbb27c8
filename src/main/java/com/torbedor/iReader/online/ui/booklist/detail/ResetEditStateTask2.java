/*
 * Clears every item's editState, setting changed to false and text to empty. notifyDataSetChanged
 * posts it. Null items are skipped, and a null list means nothing happens.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class ResetEditStateTask2 implements Runnable {

    final BookListDetailAdapter adapter;

    ResetEditStateTask2(BookListDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.items != null) {
            for (int i = 0; i < adapter.items.size(); i++) {
                LocalBookSortUtil util = adapter.items.get(i);
                if (util != null) {
                    util.editState.changed = false;
                    util.editState.text = "";
                }
            }
        }
    }
}
