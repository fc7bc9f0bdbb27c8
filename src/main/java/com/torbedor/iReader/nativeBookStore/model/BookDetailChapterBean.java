/*
 * One page of chapters: paging info plus that page's chapter list, filled by field name.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class BookDetailChapterBean {
    public PageInfoBean page;
    public List<ChapterBean> data;
}
