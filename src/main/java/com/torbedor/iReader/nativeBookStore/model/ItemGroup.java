/*
 * Store section holding a list of ChapterInfo entries plus a count and a hasMore flag, each set on
 * its own; count is not derived from the list size here.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.List;

public class ItemGroup extends BaseStoreItem {
    private int count;
    private boolean hasMore;
    private List<ChapterInfo> items;

    public void setCount(int count) {
        this.count = count;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setItems(List<ChapterInfo> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<ChapterInfo> getItems() {
        return items;
    }
}
