/*
 * Pairs a display label with an int sort field and an int sort order. The constructor sets all
 * three, but they stay public and writable.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class SortOption {
    public static final String SORT_HOT = "hot";
    public static final String SORT_NEW = "new";
    public static final String SORT_DEFAULT = "default";
    
    public String label;
    public int sortType; // 排序字段
    public int sortOrder; // 排序的顺序
    
    public SortOption(String label, int sortType, int sortOrder){
        this.label = label;
        this.sortType = sortType;
        this.sortOrder = sortOrder;
    }
    
    
}
