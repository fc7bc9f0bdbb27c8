package com.torbedor.iReader.nativeBookStore.fee.bean;

import java.util.List;

/**
 * The reply of a download request: the book file's address, or, for a book kept in chapters,
 * each chapter's address.
 */
public class DownloadBookBean {
    public String url;
    public boolean is_chapter_divided;
    public List<FeeDownloadInfoChapterBean> chapters;
}
