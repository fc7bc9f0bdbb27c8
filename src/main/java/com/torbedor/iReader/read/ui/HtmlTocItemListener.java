/*
 * Handles taps and long presses in the chapter and bookmark lists of the HTML book browser.
 * Tapping a leaf chapter or a bookmark resolves a location through the ChmBook and loads it.
 * Tapping a chapter with children expands or collapses it by editing the adapter's item list in
 * place, copying direct children from the book's full chapter list. Each ChapterData keeps its own
 * expanded state, toggled after the list edit. Long presses open the mark menu only in bookmark
 * lists.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import app.reader.chapter.AdapterClickListener;
import app.reader.chapter.BookmarkKind;
import app.reader.chapter.ChapListAdapter;
import app.reader.chapter.ExpandableItem;
import app.reader.chapter.ListItemKind;
import catalog.ChapterData;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Book.ChmBook;

import java.util.ArrayList;

class HtmlTocItemListener implements AdapterClickListener {

    final Activity_BookBrowser_HTML htmlActivity;

    HtmlTocItemListener(Activity_BookBrowser_HTML participant) {
        htmlActivity = participant;
    }

    @Override
    public void onItemClick(Object data, ListItemKind kind, int position) {
        // The cast requires the activity's book to be a ChmBook.
        ChmBook book = (ChmBook) htmlActivity.book;
        if (kind instanceof ExpandableItem) {
            ChapterData chapter_item = (ChapterData) data;
            if (!chapter_item.hasChildren()) {
                String index = book.getFeature(chapter_item.getPath());
                htmlActivity.loadBook(index, 0, 0, -1);
            } else {
                if (chapter_item.hasChildren()) {
                    int levelToAdd = chapter_item.mLevel + 1;
                    // isExpanded is read before the toggle below, so true here means the chapter
                    // is open and must collapse.
                    if (chapter_item.isExpanded()) {
                        // collapse: drop the following items until the next sibling
                        ArrayList<ChapterData> toDel = new ArrayList<ChapterData>();
                        // Every row after the clicked one is removed up to the next row of the
                        // same level, including deeper rows that were themselves expanded.
                        // Example: clicked row 2 at level 1, rows 3 and 4 at level 2, row 5 at
                        // level 1, so rows 3 and 4 go.
                        for (int j = position + 1; j < kind.getCount(); j++) {
                            ChapterData k = (ChapterData) kind.getItem(j);
                            if (k.mLevel == chapter_item.mLevel)
                                break;
                            toDel.add(k);
                        }
                        // Rows are removed after the scan, so the indices used in the loop stay
                        // valid.
                        kind.getItems().removeAll(toDel);
                    } else {
                        // Scans the full chapter list from just after the clicked item's own
                        // index. Only direct children (level + 1) are inserted, collapsed, and the
                        // scan stops at the next sibling. With the click at position 2, children
                        // land at 3, 4, and so on.
                        int addedPosition = htmlActivity.book.getChapterList(true).indexOf(chapter_item) + 1;

                        // The counter starts at 0 and is incremented before each insert, which
                        // places the first child directly below the clicked row.
                        int index = 0;

                        for (int k = addedPosition; k < htmlActivity.book.getChapterList(true).size(); k++) {
                            ChapterData child = (ChapterData) htmlActivity.book.getChapterList(true).get(k);
                            if (child.mLevel == levelToAdd) {
                                index++;
                                // Children are inserted collapsed because none of their own
                                // descendants are added to the list.
                                child.setExpanded(false);
                                kind.getItems().add(index + position, child);
                            } else if (child.mLevel == chapter_item.mLevel)
                                break;
                        }
                    }
                    // The toggle runs after the list edit in both branches, so the next tap takes
                    // the opposite branch.
                    chapter_item.setExpanded(
                            (!chapter_item.isExpanded()));
                    kind.notifyDataSetChanged();
                }
            }
        } else if (kind instanceof BookmarkKind) {
            BookMark item = (BookMark) data;
            String index = book.getFeature(item.position);
            htmlActivity.loadBook(index, 0, 0, -1);
        }
    }

    @Override
    public void onItemLongClick(View view, Object data, ListItemKind kind, int position) {
        // Long presses on the chapter adapter are ignored; in bookmark lists the mark menu is
        // anchored to the pressed view.
        if (!(kind instanceof ChapListAdapter)) {
            if (kind instanceof BookmarkKind) {
                htmlActivity.chapterPanel.showMarkMenu(htmlActivity, data, view);
            }
        }
    }
}
