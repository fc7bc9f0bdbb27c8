/*
 * Stand-in for the native engine's draw callback (com.torbedor.iReader.JNI.runtime.HighLighter):
 * told by the engine about the selected text, it posts message 2000 with the selection's corner
 * points (read.Core.Class.TwoPointF) to the reader's handler, so that the highlight menu opens.
 * It also holds the book's bookmarks, to tell whether the page on screen has one.
 */
package com.torbedor.iReader.JNI.runtime;

import android.graphics.PointF;
import android.os.Handler;

import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Core.Class.TwoPointF;

import java.util.ArrayList;

public class HighLighter {
    public enum SelectMode {
        normal, line
    }

    private Handler handler;
    private LayoutCore core;
    private int selectColor;
    private boolean bookMarkAniming;
    private ArrayList<BookMark> bookMarks = new ArrayList<BookMark>();

    public HighLighter(Handler handler) {
        this.handler = handler;
    }

    public void setCore(LayoutCore core) {
        this.core = core;
    }

    public void setSelectColor(int color) {
        selectColor = color;
    }

    /** Called by the engine when a selection is made. */
    void onSelected(float x1, float y1, float x2, float y2) {
        if (handler != null) {
            TwoPointF points = new TwoPointF();
            points.mPoint1 = new PointF(x1, y1);
            points.mPoint2 = new PointF(x2, y2);
            handler.sendMessage(handler.obtainMessage(2000, points));
        }
    }

    public void setBookMarks(ArrayList<BookMark> marks) {
        bookMarks = marks == null ? new ArrayList<BookMark>() : marks;
    }

    public ArrayList<BookMark> getBookMarks() {
        return bookMarks;
    }

    /** Whether a bookmark lies on the page on screen. */
    public boolean currPageIsHasBookMark() {
        if (core == null) {
            return false;
        }
        for (BookMark mark : bookMarks) {
            if (core.isPositionInCurPage(mark.position)) {
                return true;
            }
        }
        return false;
    }

    /** Drops the selection picture; the engine clears the selection itself on exitHighlight. */
    public void clearPicture() {
    }

    public boolean getBookMarkAniming() {
        return bookMarkAniming;
    }

    public void setBookMarkAniming(boolean animing) {
        bookMarkAniming = animing;
    }

    public void recycle() {
        core = null;
    }
}
