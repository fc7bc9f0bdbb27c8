package com.torbedor.iReader.nativeBookStore.model;

/**
 * A book to open from a store list's download button (message 1000001): the store container opens
 * it from the book folder, ".ebk3" for bookType 0 and ".epub" otherwise, at chapterId.
 */
public class DownloadTaskInfo {
    public final String bookId;
    public final int fromType;
    public final int bookType;
    public final String fileName;
    public final int chapterId;

    public DownloadTaskInfo(String bookId, boolean download, int fromType, int bookType, String fileName, int chapterId, boolean firstLoad) {
        this.bookId = bookId;
        this.fromType = fromType;
        this.bookType = bookType;
        this.fileName = fileName;
        this.chapterId = chapterId;
    }
}
