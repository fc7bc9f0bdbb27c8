package com.torbedor.iReader.account;

/**
 * Base of the account's background jobs: the books (ids, comma separated) the job works for.
 */
abstract class BaseAccountTask {
    protected String bookList;

    void setBookList(String bookList) {
        this.bookList = bookList;
    }
}
