/*
 * Orders CartoonDownloadItem objects by ascending chapter id.
 */
package com.torbedor.iReader.cartoon.ui;

import cartoondownload.CartoonDownloadItem;

import java.util.Comparator;

/**
 * Raw Comparator: compare casts both arguments, so any other element type throws
 * ClassCastException.
 */
class ChapterComparator implements Comparator {

    final ActivityCartoonDownload download;

    ChapterComparator(ActivityCartoonDownload download) {
        this.download = download;
    }

    /** Bridge: delegates to compareChapters. */
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareChapters((CartoonDownloadItem) obj1, (CartoonDownloadItem) obj2);
    }

    /**
     * Compares with < and == instead of subtracting, so extreme ids cannot overflow. For example,
     * 3 against 7 gives -1, 7 against 7 gives 0 and 7 against 3 gives 1.
     */
    public int compareChapters(CartoonDownloadItem item1, CartoonDownloadItem item2) {
        // Orders items by ascending chapter id.
        return (item1.chapterId < item2.chapterId) ? -1 : ((item1.chapterId == item2.chapterId) ? 0 : 1);
    }
}
