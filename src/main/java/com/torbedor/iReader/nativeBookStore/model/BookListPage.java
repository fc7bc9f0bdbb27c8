/*
 * Collects the book entries for one list page along with an int load state.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.ArrayList;
import java.util.List;

public class BookListPage extends LoadMoreBean {

    /**
     * setLoadState stores any int without checking it against these constants. The field starts at
     * 0, which equals TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_ERROR = 2;
    
    private int loadState;
    private List<BookItem2> items = new ArrayList<BookItem2>();
    
    public int getLoadState() {
        return loadState;
    }
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }
    
    public List<BookItem2> getItems() {
        return items;
    }
    
    public void addItem(BookItem2 item) {
        items.add(item);
    }

}
