/*
 * A store tag with an id, title, subtitle, group, and visible, selected and editable flags. Its
 * identity in equals and hashCode is its id string. It is Serializable and implements the raw
 * Comparable.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.io.Serializable;

public class BookStoreTag implements Serializable, Comparable {
    
    public final static String TYPE_CHANNEL = "channel";
    public final static String TYPE_CATEGORY = "category";
    public final static String TYPE_CHATSTORY = "chatstory";
    public final static String TYPE_INNER = "inner";
    
    private String id;
    private String title;
    private String subtitle = "";
    private boolean visible = true;
    private boolean selected = false;

    // 标签是否可编辑
    private boolean editable = false;
    
    private String group; 
    
    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setId(String id) {
        this.id = id;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getId() {
        return id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getSubtitle() {
        return subtitle;
    }
    
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    
    public boolean isVisible() {
        return visible;
    }
    
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    /**
     * When the other object is a tag with a non-null id, the result is that id's equals applied to
     * this id. Two tags with id "7" are equal even if their titles differ, and a null id on this
     * side gives false. Otherwise it falls back to reference equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BookStoreTag && ((BookStoreTag) o).id != null) {
            return ((BookStoreTag) o).id.equals(id);
        }
        else {
            return super.equals(o);
        }
    }
    
    /**
     * Agrees with equals for tags that have ids: equal ids give equal hashes, and a tag without an
     * id uses its identity hash.
     */
    @Override
    public int hashCode() {
        if (id != null) {
            return id.hashCode();
        }
        else {
            return super.hashCode();
        }
    }

    /**
     * Treats every pair as equal, so a stable sort such as Collections.sort leaves tags in their
     * existing order.
     */
    @Override
    public int compareTo(Object another) {
        return 0;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

}
