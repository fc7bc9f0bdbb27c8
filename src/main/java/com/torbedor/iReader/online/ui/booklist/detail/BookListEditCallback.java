/*
 * Receives the result of a WindowBookListEdit. A confirm in edit type 2 copies the entered text
 * into the remark of the LocalBookSortUtil item and redraws the book list name and description. A
 * cancel goes to onEditWindowCancel.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.ui.window.WindowBookListEdit;

class BookListEditCallback implements WindowBookListEdit.OnEditListener {
    final ActivityDetailEdit editActivity;
    final WindowBookListEdit window;
    final LocalBookSortUtil item;

    BookListEditCallback(ActivityDetailEdit activity, WindowBookListEdit inWindow, LocalBookSortUtil inItem) {
        editActivity = activity;
        window = inWindow;
        item = inItem;
    }

    @Override
    public void onConfirm(WindowBookListEdit.BookListEntryNameOnly data) {
        // Confirms from any other window type change nothing.
        if (window.getCurrentType() == 2) {
            for (BookListTextInfo infoItem : editActivity.detailData.bookItems) {
                // The remark is written only when the item's id matches a book in
                // detailData.bookItems; modified marks it as changed.
                if (item.id.equals(infoItem.id)) {
                    item.remark.modified = true;
                    item.remark.content = data.content;
                }
            }
            editActivity.showBookListInfo(editActivity.detailData.bookListInfo.name, editActivity.detailData.bookListInfo.description);
        }
    }

    @Override
    public void onCancel() {
        editActivity.onEditWindowCancel();
    }
}
