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
        // Ascending chapter id; equal ids compare as 0.
        return a.chapterId > b.chapterId ? 1 : (a.chapterId < b.chapterId ? -1 : 0);
    }
}
