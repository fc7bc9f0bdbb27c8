package com.torbedor.iReader.nativeBookStore.fee.bean;

/**
 * One bought chapter to download: its id and address.
 */
public class FeeDownloadInfoChapterBean {
    public int id;
    public String url;
}
