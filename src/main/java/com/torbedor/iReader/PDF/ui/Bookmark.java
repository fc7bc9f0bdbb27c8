/*
 * Plain holder for one bookmark row, with its file identity, page index and added time, as written
 * and read by BookmarkDbHelper; it has no logic.
 */
package com.torbedor.iReader.PDF.ui;

public class Bookmark {
    private String fileIdentity;
    private int pageIndex;
    private long addedTime;

    public String getFileIdentity() {
        return fileIdentity;
    }

    public void setFileIdentity(String fileIdentity) {
        this.fileIdentity = fileIdentity;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }
}
