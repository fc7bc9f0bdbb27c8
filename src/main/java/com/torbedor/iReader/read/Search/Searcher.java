package com.torbedor.iReader.read.Search;

import com.torbedor.iReader.JNI.engine.JNIPositionContent;
import com.torbedor.iReader.JNI.parser.Positon;
import com.torbedor.iReader.JNI.runtime.LayoutCore;

/**
 * Searches the open book's text for a keyword, in batches of hits going forward or backward from
 * a position, and moves the reader through the hits. Letter case is ignored.
 */
public class Searcher {
    public interface SearchListener {
        void onSuspend();

        void onResult(boolean isTimeOut, boolean result);

        void onRefresh();
    }

    static final int BATCH = 50;
    static final int SUMMARY = 20;

    /** 0 idle, 1 searching, 2 a hit is selected. */
    private int status;
    private int current = -1;
    private final LayoutCore core;
    private final SearchResultData data = new SearchResultData();
    private SearchListener listener;

    public Searcher(LayoutCore core) {
        this.core = core;
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public SearchResultData getSearchResultData() {
        return data;
    }

    public int getSearchStatus() {
        return status;
    }

    public void reset() {
        data.clear();
        current = -1;
        status = 0;
        core.exitSearchHighlight();
    }

    /** Searches forward (or backward) from the current page. */
    public void startSearch(String keyword, boolean forward) {
        data.clear();
        data.setKeyWords(keyword);
        current = -1;
        searchFrom(core.getPosition(), forward);
    }

    /** Adds the next batch of hits after (or before) a position. */
    public void searchFrom(String position, boolean forward) {
        String key = data.getKeywords();
        if (key == null || key.length() == 0) {
            return;
        }
        status = 1;
        key = key.toLowerCase();
        Positon from = Positon.createFromString(position);
        int chap = Math.max(0, from.mChapIndex);
        int offset = from.mChapIndex < 0 ? 0 : from.mOffset;
        int found = 0;
        int count = core.getCatalogCount();
        while (found < BATCH && chap >= 0 && chap < count) {
            String text = core.readStringFromTxt(chap, Integer.MAX_VALUE, false);
            String lower = text == null ? "" : text.toLowerCase();
            int at = forward ? lower.indexOf(key, offset) : lower.lastIndexOf(key, offset - key.length());
            while (found < BATCH && at >= 0) {
                SearchItem item = new SearchItem(core.createPosition(chap, at, false),
                        core.createPosition(chap, at + key.length(), true), summary(text, at, key.length()));
                if (forward) {
                    data.add(item);
                    at = lower.indexOf(key, at + key.length());
                } else {
                    data.addFirst(item);
                    if (current >= 0) {
                        current++;
                    }
                    at = at == 0 ? -1 : lower.lastIndexOf(key, at - 1);
                }
                found++;
            }
            if (found < BATCH) {
                chap += forward ? 1 : -1;
                offset = forward ? 0 : Integer.MAX_VALUE / 2;
            }
        }
        if (found < BATCH) {
            if (forward) {
                data.setSearchEnd(true);
                data.setNeedSetSearchEnd(true);
            } else {
                data.setSearchFirst(true);
            }
        }
        status = current >= 0 ? 2 : 0;
        if (listener != null) {
            listener.onResult(false, found > 0);
        }
    }

    private static String summary(String text, int at, int len) {
        int s = Math.max(0, at - SUMMARY);
        int e = Math.min(text.length(), at + len + SUMMARY);
        return text.substring(s, e).replace('\n', ' ');
    }

    public void stopSearch() {
        if (status == 1) {
            status = current >= 0 ? 2 : 0;
        }
        if (listener != null) {
            listener.onSuspend();
        }
    }

    /** Tells the search window that the page layout changed. */
    public void refresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void selectResult(int index) {
        if (index >= 0 && index < data.getSize()) {
            current = index;
            data.setPosition(index);
            status = 2;
        }
    }

    /** The selected hit as a run of text with its start and end positions. */
    public JNIPositionContent getCurrentResult() {
        SearchItem item = data.getItem(current);
        return item == null ? null : new JNIPositionContent(item.mSearchSummary, item.mSearchPositionS, item.mSearchPositionE);
    }

    public void searchNext() {
        if (current + 1 >= data.getSize() && !data.isSearchEnd() && data.getSize() > 0) {
            searchFrom(data.getItem(data.getSize() - 1).mSearchPositionE, true);
        }
        move(current + 1);
    }

    public void searchPrev() {
        if (current <= 0 && !data.isSearchFirst() && data.getSize() > 0) {
            searchFrom(data.getItem(0).mSearchPositionS, false);
        }
        move(current - 1);
    }

    private void move(int index) {
        if (index >= 0 && index < data.getSize()) {
            selectResult(index);
            core.enterSearchHighlight(getCurrentResult());
        }
    }
}
