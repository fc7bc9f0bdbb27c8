/*
 * Base for readers that parse a book on a worker thread and report back through an Android
 * Handler, with most reader features off. startOpenThread stores the handler and runs
 * openInBackground on a new thread. Subclasses post results with sendMessageWhat and sendMessage,
 * and stopOpenThread detaches the handler so later posts are dropped. Saving only stamps the read
 * time and stores mBook, with no position or percent taken from a core.
 */
package com.torbedor.iReader.read.Book;

import android.os.Handler;
import android.os.Message;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.Positon;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import logging.ErrorLogger;
import webserver.ParserCallback;

import java.io.IOException;
import java.util.ArrayList;

public abstract class ThreadedBookReader extends BookFactory implements ParserCallback {
    /**
     * Set to 1 when the open thread starts and to 0 when it is stopped.
     */
    protected int readState;

    /**
     * Null after stopOpenThread; the send helpers check it before posting.
     */
    protected Handler handler;

    protected Thread openThread;

    protected ThreadedBookReader(String mFileName) {
        super(mFileName);
    }

    @Override
    public boolean isAutoScroll() {
        return false;
    }

    @Override
    public boolean isChapterSwitchSupported() {
        return false;
    }

    /**
     * Bookmarks are off and adding or checking one returns false, though stored ones can still be
     * listed and deleted.
     */
    @Override
    public boolean isBookmarkSupported() {
        return false;
    }

    @Override
    public boolean isTwoPageMode() {
        return false;
    }

    @Override
    public boolean needsRecommend() {
        return false;
    }

    @Override
    public boolean canTextToSpeech() {
        return false;
    }

    @Override
    public boolean canFanjianConversion() {
        return false;
    }

    @Override
    public boolean isPageSwitchEnabled() {
        return false;
    }

    public boolean checkObject(Object parent, String property) {
        return false;
    }

    public boolean isObjectReady(Object node) {
        return false;
    }

    public boolean isObjectLoaded(Object node) {
        return false;
    }

    public abstract ChapterItem getChapterItem(Object node);

    /**
     * The charset lives on mBook and is set by setCharset, which echoes the value back.
     */
    @Override
    public String getCharset() {
        return mBook.mCharset;
    }

    public abstract String getFeature(String key);

    public abstract String getFeatureStr(String key);

    @Override
    public Positon locatePosition(String path) {
        return null;
    }

    @Override
    public ArrayList<ChapterItem> getCatalog(boolean resetChapterURL) {
        return null;
    }

    @Override
    public ArrayList<BookMark> getBookMarks() {
        return DBAdapter.getInstance().queryBookMarksA(mBook.mID);
    }

    @Override
    public ArrayList<BookHighLight> getHighLights() {
        return null;
    }

    @Override
    public int getCatalogCount() {
        return 0;
    }

    @Override
    public ParserCallback getParserCallback() {
        return null;
    }

    public abstract void parseBook() throws IOException;

    /**
     * The handler is stored before the thread starts so the worker can post to it right away.
     */
    public void startOpenThread(final Handler handler) {
        readState = 1;
        this.handler = handler;

        openThread = new Thread(new OpenParserTask(this));
        openThread.setName("Thread_OpenParser");
        openThread.start();
    }

    /**
     * Removes pending 401 messages and drops the handler; called with no handler, the resulting
     * exception is logged and readState is still 0.
     */
    @Override
    public void stopOpenThread() {
        try {
            readState = 0;
            handler.removeMessages(401);
            handler = null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Stamps the read time and inserts or updates mBook, moving the book to the front when the
     * shelf is time-sorted; canvas and zoom values are not used.
     */
    @Override
    public void saveBook(Object canvas, float xZoom, float yZoom) {
        if (isBookOpened()) {
            mBook.mReadTime = System.currentTimeMillis();

            if (mBook.mID == -1) {
                DBAdapter.getInstance().insertBook(mBook);
            } else {
                DBAdapter.getInstance().updateBook(mBook);
                if (BookSHUtil.isTimeSort()) {
                    DBAdapter.getInstance().pushBookToFirstOrder(mBook.mID);
                }
            }
        }
    }

    @Override
    public String setCharset(String charset) {
        mBook.mCharset = charset;
        return charset;
    }

    /**
     * Same as saveBook but without the shelf reordering.
     */
    @Override
    public void saveProgress(float xZoom, float yZoom) {
        if (isBookOpened()) {
            mBook.mReadTime = System.currentTimeMillis();

            if (mBook.mID == -1) {
                DBAdapter.getInstance().insertBook(mBook);
            } else {
                long value = DBAdapter.getInstance().updateBook(mBook);
            }
        }
    }

    @Override
    public boolean addBookMark(String label, float xZoom, float yZoom) {
        return false;
    }

    @Override
    public boolean hasBookMark(String label, float xZoom, float yZoom) {
        return false;
    }

    @Override
    public boolean deleteBookMark(BookMark bookMark) {
        return DBAdapter.getInstance().deleteBookMark(bookMark.id);
    }

    /**
     * The handler is copied to a local first, so stopOpenThread clearing the field between the
     * check and the post can't cause a null dereference.
     */
    protected final void sendMessageWhat(int what) {
        Handler h = handler;
        if (h != null) {
            h.sendEmptyMessage(what);
        }
    }

    protected final void sendMessage(Message msg) {
        Handler h = handler;
        if (h != null) {
            h.sendMessage(msg);
        }
    }
}
