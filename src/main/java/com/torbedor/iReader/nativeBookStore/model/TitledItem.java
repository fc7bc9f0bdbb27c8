/*
 * Base store item that adds a title, a subtitle, an optional timestamp and a selection flag.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class TitledItem extends BaseStoreItem {
    private String title;
    /**
     * Boxed Long, so it stays null until set and getTimestamp can return null; unboxing that null
     * into a long would throw NullPointerException.
     */
    private Long timestamp;
    private String subtitle;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
