/*
 * Generic section payload: a title, a tag list and items of any BaseStoreItem subtype. count is a
 * public field set separately and is not tied to the size of the items list.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.List;

public class SectionData<V extends BaseStoreItem> {
    public int count;
    private List<BookStoreTag> tags;
    private List<V> items;
    private String title;

    public List<BookStoreTag> getTags() {
        return tags;
    }

    public void setTags(List<BookStoreTag> mTags) {
        this.tags = mTags;
    }

    public List<V> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public void setItems(List<V> mItems) {
        this.items = mItems;
    }
}
