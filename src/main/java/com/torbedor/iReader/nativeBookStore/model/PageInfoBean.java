/*
 * Serializable paging metadata sent with list data; the field names match the JSON keys directly,
 * with no annotations.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class PageInfoBean implements Serializable {
    private static final long serialVersionUID = 1996455911534314641L;
    public int page_count;    //全部页数
    public int current_page;      //当前页数
    public int current_size;  //当前显示数据大小
    public int record_count;  //记录总数
}
