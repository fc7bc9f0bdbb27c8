/*
 * Comparator that orders ChapterList groups by groupIndex, for sorting the chapter groups of the
 * adapter it is built with.
 */
package com.torbedor.iReader.cartoon.ui;

import java.util.Comparator;

class ChapterSortComparator implements Comparator {
    final CartoonDownloadDeletePage.ChapterGroupAdapter owner;

    ChapterSortComparator(CartoonDownloadDeletePage.ChapterGroupAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByGroupIndex((ChapterList) o1, (ChapterList) o2);
    }

    public int compareByGroupIndex(ChapterList a, ChapterList b) {
        // Returns 1 when a's groupIndex is larger and -1 otherwise, giving ascending group order.
        return a.groupIndex > b.groupIndex ? 1 : -1;
    }
}
