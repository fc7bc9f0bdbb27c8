/*
 * One page of book entries with its page number, page size, total pages and total count.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.List;

public class PagedBookList {
    private List<BookItem2> books;
    /**
     * The four counters are stored independently. Nothing checks that page lies within totalPages
     * or that books.size() matches pageSize, and the books list is kept by reference.
     */
    private int page;
    private int pageSize;
    private int totalPages;
    private int totalCount;
    
    public List<BookItem2> getBooks() {
        return books;
    }
    public void setBooks(List<BookItem2> books) {
        this.books = books;
    }
    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public int getPageSize() {
        return pageSize;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public int getTotalPages() {
        return totalPages;
    }
    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
    public int getTotalCount() {
        return totalCount;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
