/*
 * Handles a tap on a cloud shelf book, but only while activity.shouldReload is true. Cartoon books
 * open through CartoonUtils. Status 4 books whose file exists open in the text reader, and status
 * 1 does nothing. Everything else is passed to activity.downloadBook. Each path that acts logs a
 * cldshelf_bkClick event: tg is 2 for opening and 1 for downloading, and page is 2 while
 * popupDialog is showing, else 1.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.TxtBookLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;

import java.util.HashMap;

import cloudmodel.CloudBookItem;
import cloudbook.CloudItemListener;

class CloudBookItemClickListener implements CloudItemListener<CloudBookItem> {

    final ActivityCloud activity;
    CloudBookItemClickListener(ActivityCloud cloud) {
        this.activity = cloud;
    }

    @Override
    public void onItemClick(CloudBookItem item) {
        // While shouldReload is false every tap is ignored. Opening a local text file clears it
        // further down.
        if (activity.shouldReload) {
            String filePath = item.getFilePath();
            if (CartoonUtils.isCartoonType(item.bookType)) {
                BookItem book = DBAdapter.getInstance().queryBookID(item.bookId);
                if (book != null) {
                    // The first two values of the saved read position replace chapterIndex and the
                    // fixed 1 that are used when the book is not in the local database.
                    int[] position = CartoonUtils.parseOpenPosition(book.mReadPosition);
                    CartoonUtils.openCartoon(item.bookId, position[0], position[1]);
                } else {
                    CartoonUtils.openCartoon(item.bookId, item.chapterIndex, 1);
                }
                // Bit 4 of dirtyTabs is set when excludeAdapter also holds this book.
                if (activity.excludeAdapter.findItemById(item.bookId) != null) {
                    activity.dirtyTabs |= 4;
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tg", String.valueOf(2));
                if (activity.popupDialog != null && activity.popupDialog.isShowing()) {
                    map.put("page", String.valueOf(2));
                } else {
                    map.put("page", String.valueOf(1));
                }
                BEvent.event("cldshelf_bkClick", map);
                return;
            }
            // Cartoons have already returned above, so only other book types reach this switch.
            switch (item.status) {
                case 1:
                    // Status 1 returns with no event and no download.
                    return;
                case 4:
                    if (FILE.isExist(filePath)) {
                        // Cleared before launching, so later taps are ignored until shouldReload
                        // is set again.
                        activity.shouldReload = false;
                        TxtBookLauncher.openTxtBookInActivity(activity, item.getFilePath());
                        if (activity.excludeAdapter.findItemById(item.bookId) != null) {
                            activity.dirtyTabs |= 4;
                        }
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("tg", String.valueOf(2));
                        if (activity.popupDialog != null && activity.popupDialog.isShowing()) {
                            map.put("page", String.valueOf(2));
                        } else {
                            map.put("page", String.valueOf(1));
                        }
                        BEvent.event("cldshelf_bkClick", map);
                        return;
                    }
                    // Status 4 with no file on disk falls through to a download, the same as every
                    // other status.
                    break;
                default:
                    break;
            }
            activity.openBook(item);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("tg", String.valueOf(1));
            if (activity.popupDialog != null && activity.popupDialog.isShowing()) {
                map.put("page", String.valueOf(2));
            } else {
                map.put("page", String.valueOf(1));
            }
            BEvent.event("cldshelf_bkClick", map);
        }
    }

}
