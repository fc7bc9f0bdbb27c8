/*
 * Handles clicks in the chapter, bookmark and highlight lists, where kind tells which list the
 * item came from and what type data holds. A click closes the second window and jumps the layout
 * core to the chapter or stored position. A long click on a bookmark or highlight opens a menu
 * from bookMenuHelper. Chapter jumps also post a GotoChapterTask to the activity handler.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.ui.window.WindowUtil;

import java.util.HashMap;

import app.reader.chapter.AdapterClickListener;
import app.reader.chapter.BookmarkKind;
import app.reader.chapter.ChapListAdapter;
import app.reader.chapter.HighlightKind;
import app.reader.chapter.ListItemKind;

class ChapterSelectListener implements AdapterClickListener {

    final Activity_BookBrowser_TXT activity;

    ChapterSelectListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object data, ListItemKind kind, int position) {
        // The window is dismissed for every click, whatever the kind.
        activity.mControl.dissmiss(WindowUtil.ID_WINDOW_SECOND);
        // Each kind fixes the type of data: ChapterItem for chapters, BookMark for bookmarks,
        // BookHighLight for highlights.
        if (kind instanceof ChapListAdapter) { // 目录
            ChapterItem c = (ChapterItem) data;
            activity.layoutCore.onGotoChap(c.getId());
            HashMap<String, String> map = new HashMap<String, String>();
            // The event carries a one-based chapter number, so id 0 is reported as 1.
            map.put("cid", String.valueOf(c.getId() + 1));
            BEvent.event("bkmu0901", map);
            int id = c.getId();
            // Posted rather than run now, so the fee-page check in GotoChapterTask runs after this
            // click handling and the jump request have finished.
            activity.mHandler.post(new GotoChapterTask(this, id));
        } else if (kind instanceof BookmarkKind) { // 书签
            BookMark bookMark = (BookMark) data;
            activity.layoutCore.onGotoPosition(bookMark.position);
        } else if (kind instanceof HighlightKind) { // 划线
            BookHighLight highlight = (BookHighLight) data;
            // A highlight jumps to its start position, positionS.
            activity.layoutCore.onGotoPosition(highlight.positionS);
        }
    }

    @Override
    public void onItemLongClick(View v, Object data, ListItemKind kind, int position) {
        // Long clicks on chapter entries do nothing.
        if (kind instanceof ChapListAdapter) { // 目录
        } else if (kind instanceof BookmarkKind) { // 书签
            activity.bookMenuHelper.showMarkMenu(activity, data, v);
        } else if (kind instanceof HighlightKind) { // 划线
            activity.bookMenuHelper.showNoteMenu(activity, data, v);
        }
    }
}
