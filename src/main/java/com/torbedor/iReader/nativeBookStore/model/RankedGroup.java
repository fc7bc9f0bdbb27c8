/*
 * Store section holding ranked items with a count and a hasMore flag; as in ItemGroup, count is
 * stored as given and not taken from the list.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.List;

public class RankedGroup extends BaseStoreItem {
    private int count;
    private boolean hasMore;
    private List<RankedItem> items;

    public void setCount(int count) {
        this.count = count;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setItems(List<RankedItem> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<RankedItem> getItems() {
        return items;
    }
}
