/*
 * Reports the outcome of a book-list operation; only success carries the book list id.
 */
package com.torbedor.iReader.online.ui.booklist;

/**
 * 操作回调接口
 */
public interface BookListCallback {

	void onSuccess(int bookListId);

	void onFailure();
}
