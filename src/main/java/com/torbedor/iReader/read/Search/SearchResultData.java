package com.torbedor.iReader.read.Search;

import java.util.ArrayList;

/**
 * The hits of the current search in book order, the keywords, the selected hit, and whether the
 * search has reached the start or the end of the book.
 */
public class SearchResultData {
    private final ArrayList<SearchItem> items = new ArrayList<SearchItem>();
    private String keywords;
    private int position;
    private boolean searchFirst;
    private boolean searchEnd;
    private boolean needSetSearchEnd;

    public synchronized int getSize() {
        return items.size();
    }

    public synchronized SearchItem getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public synchronized int getPositionByItem(Object item) {
        return Math.max(0, items.indexOf(item));
    }

    synchronized void add(SearchItem item) {
        items.add(item);
    }

    synchronized void addFirst(SearchItem item) {
        items.add(0, item);
        position++;
    }

    synchronized void clear() {
        items.clear();
        position = 0;
        searchFirst = false;
        searchEnd = false;
        needSetSearchEnd = false;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeyWords(String keywords) {
        this.keywords = keywords;
    }

    public boolean isSearchFirst() {
        return searchFirst;
    }

    public void setSearchFirst(boolean searchFirst) {
        this.searchFirst = searchFirst;
    }

    public boolean isSearchEnd() {
        return searchEnd;
    }

    public void setSearchEnd(boolean searchEnd) {
        this.searchEnd = searchEnd;
    }

    public boolean isNeedSetSearchEnd() {
        return needSetSearchEnd;
    }

    public void setNeedSetSearchEnd(boolean needSetSearchEnd) {
        this.needSetSearchEnd = needSetSearchEnd;
    }
}
