/*
 * One page of comments: paging info plus that page's comment entries, filled by field name.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class BookDetailCommentDataBean {
    public PageInfoBean page;
    public List<CommentBean> data;
}
