/*
 * Comparator that sorts ChapterInfo entries by chapterId; ChapterList.sortChapters uses it to
 * order a group's chapters.
 */
package com.torbedor.iReader.cartoon.ui;

import cartoondownload.CartoonDownloadItem;

import java.util.Comparator;

class ChapterIndexComparator implements Comparator {
    final ChapterList owner;

    ChapterIndexComparator(ChapterList chapterList) {
        this.owner = chapterList;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByChapterId((CartoonDownloadItem) o1, (CartoonDownloadItem) o2);
    }

    public int compareByChapterId(CartoonDownloadItem a, CartoonDownloadItem b) {
        // Returns 1 when a's chapterId is larger and -1 otherwise, giving ascending id order.
        return a.chapterId > b.chapterId ? 1 : -1;
    }
}
