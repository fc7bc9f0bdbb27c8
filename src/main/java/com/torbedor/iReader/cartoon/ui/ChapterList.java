/*
 * Holds one group of chapters, identified by groupIndex, and splits it into pages as wide as the
 * grid column count. Chapters are kept unique by chapterId on add. The group can be removed from
 * by id, listed as ids, summed by size and sorted by chapterId.
 */
package com.torbedor.iReader.cartoon.ui;

import cartoondownload.CartoonDownloadItem;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cartoon.CartoonUtils;

import java.util.ArrayList;
import java.util.Collections;

class ChapterList {
    /**
     * Computed once per instance from the app context; a column count of 0 would make pageCount
     * throw ArithmeticException.
     */
    protected final int pageSize = CartoonUtils.getGridColumnCount(IreaderApplication.getInstance());
    protected ArrayList<CartoonDownloadItem> chapters;
    protected int groupIndex;

    ChapterList(int groupIndex) {
        this.groupIndex = groupIndex;
        this.chapters = new ArrayList<>();
    }

    /**
     * Ceiling division: 10 chapters with pageSize 4 give 2 full pages plus a remainder, so 3
     * pages; an empty list gives 0.
     */
    protected int pageCount() {
        int count = this.chapters.size();
        boolean hasRemainder = count % this.pageSize != 0;
        int pages = count / this.pageSize;
        return hasRemainder ? pages + 1 : pages;
    }

    protected int chapterCount() {
        return this.chapters.size();
    }

    /**
     * Ids come out in the list's current order, one per stored chapter.
     */
    protected ArrayList<Integer> chapterIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        int count = chapterCount();
        for (int i = 0; i < count; i++) {
            ids.add(Integer.valueOf(this.chapters.get(i).chapterId));
        }
        return ids;
    }

    /**
     * Linear scan for the first chapter with that id; it is removed and returned, or null is
     * returned when none matches.
     */
    protected CartoonDownloadItem removeById(int chapterId) {
        int count = this.chapters.size();
        int i = 0;
        while (i < count && this.chapters.get(i).chapterId != chapterId) {
            i++;
        }
        boolean found = i < count;
        if (found) {
            return this.chapters.remove(i);
        }
        return null;
    }

    protected void clear() {
        this.chapters.clear();
    }

    /**
     * A chapter whose chapterId is already present is ignored, so the first stored instance wins
     * and ids stay unique.
     */
    protected void add(CartoonDownloadItem chapter) {
        boolean exists = false;
        int count = this.chapters.size();
        for (int i = 0; i < count; i++) {
            if (this.chapters.get(i).chapterId == chapter.chapterId) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            this.chapters.add(chapter);
        }
    }

    /**
     * Returns the live backing list, not a copy, so changes made by callers affect this group.
     */
    protected ArrayList<CartoonDownloadItem> chapters() {
        return this.chapters;
    }

    /**
     * Zero-based page slice: with pageSize 4 and 10 chapters, page 2 covers indexes 8 to 11 but
     * stops at 9, returning 2 items; a page past the end returns an empty list.
     */
    protected ArrayList<CartoonDownloadItem> page(int page) {
        int count = this.chapters.size();
        int start = this.pageSize * page;
        int end = start + this.pageSize;
        ArrayList<CartoonDownloadItem> result = new ArrayList<>();
        while (start < end && start < count) {
            result.add(this.chapters.get(start));
            start++;
        }
        return result;
    }

    /**
     * Sizes are summed into a long; a null list counts as 0.
     */
    protected long totalSize() {
        long total = 0;
        int count = this.chapters == null ? 0 : this.chapters.size();
        for (int i = 0; i < count; i++) {
            total += this.chapters.get(i).size;
        }
        return total;
    }

    protected void sortChapters() {
        if (this.chapters.size() > 1) {
            Collections.sort(this.chapters, new ChapterIndexComparator(this));
        }
    }
}
