package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.Positon;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.read.Config.ConfigMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.bookmodel.LocalBookFile;
import webserver.ParserCallback;

/**
 * A book being read: its shelf record (mBook), the layout engine it is opened in (mCore) and
 * what the engine read from the file (mBookProperty). createBook picks the reader class from the
 * book's type; the reader activity hands the engine in with setLayoutCore and opens the book
 * with reload.
 */
public abstract class BookFactory {
    protected BookItem mBook;
    protected LayoutCore mCore;
    protected Book_Property mBookProperty;
    protected ParserCallback mParserCallback;
    protected List<ChapterItem> catalogItems;
    /** Position to open at; prepareReadPosition takes the saved one when none is set. */
    protected String mPosition;
    protected int mOpenPositionMode;
    /** Result of the last openFile: 0 opened, negative failed, -1 also before any open. */
    protected int mOpenResult = -1;
    /** Read status from setReadStatus: 1 means the book was read to its end. */
    protected int readMode;
    private boolean fromWeb;
    private String jumpBackPosition;
    private int readChapter = -1;

    /**
     * The shelf record of the file, or a new record (id -1) when the file is not on the shelf.
     */
    protected BookFactory(String fileName) {
        mBook = DBAdapter.getInstance().queryBook(fileName);
        if (mBook == null) {
            mBook = new BookItem(fileName);
            mBook.mID = -1;
            mBook.mType = LocalBookFile.typeOf(fileName);
        }
    }

    /**
     * The reader for a file by its shelf type (the record's, else the file name's): 1 TXT, 2
     * simple text, 3 CHM and 4 HTML, 5 EPUB, 8 EBK2, 9 and 10 EBK3 (online), 12 and 25 PDF and
     * MOBI; any other type gets the catch-all reader. Null for a path that is not a file.
     */
    public static BookFactory createBook(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        BookItem item = DBAdapter.getInstance().queryBook(filePath);
        int type = item != null ? item.mType : LocalBookFile.typeOf(filePath);
        switch (type) {
            case 1:
                return new DocFeatureBookReader(filePath);
            case 2:
                return new SimpleBookReader(filePath);
            case 3:
            case 4:
                return new ChmBook(filePath);
            case 5:
                return new EpubBook(filePath);
            case 8:
                return new TextBook(filePath);
            case 9:
            case 10:
                return new OnlineBook(filePath);
            case 12:
            case 25:
                return new PdfBook(filePath);
            default:
                return new OtherBook(filePath);
        }
    }

    /** Writes a changed record back to the shelf database. */
    public static void updateBookRecord(BookItem item) {
        if (item != null && item.mID != -1) {
            DBAdapter.getInstance().updateBook(item);
        }
    }

    /** Removes a book from the shelf database and deletes its file. */
    public static void deleteBook(BookItem item) {
        if (item != null && item.mFile != null) {
            DBAdapter.getInstance().deleteBook(item.mFile);
            new File(item.mFile).delete();
        }
    }

    public BookItem getBookItem() {
        return mBook;
    }

    public String getBookPath() {
        return mBook.mFile;
    }

    public abstract int getBookType();

    // ---- opening

    public void setLayoutCore(LayoutCore core) {
        mCore = core;
    }

    /** Opens the file in the engine: 0 when it opened. */
    protected int openFile() {
        mOpenResult = mCore == null ? -1 : mCore.openBook(mBook.mFile, null);
        return mOpenResult;
    }

    /** Shows the opened file at its reading position; books that open on their own thread say whether they opened. */
    public boolean openBook() {
        return isBookOpened();
    }

    /**
     * Opens the book in the engine at its position and puts its stored highlights in. A failed
     * file open leaves isOpenSucceeded false.
     */
    public void reload() {
        if (mCore == null) {
            return;
        }
        if (openFile() == 0 && openBook()) {
            refreshHighLights();
        } else if (mOpenResult == 0) {
            mOpenResult = -2;
        }
    }

    /** Runs on the open thread of a ThreadedBookReader. */
    void openInBackground() {
        mOpenResult = openFile();
    }

    public void stopOpenThread() {
    }

    public boolean isOpenSucceeded() {
        return mOpenResult == 0 || isBookOpened();
    }

    public boolean isBookOpened() {
        return mCore != null && mCore.isBookOpened();
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    /** The engine's position once open, else the position to open at. */
    public String getPosition() {
        if (isBookOpened()) {
            return mCore.getPosition();
        }
        return mPosition != null ? mPosition : mBook.mReadPosition;
    }

    protected void prepareReadPosition() {
        if (mPosition == null || "".equals(mPosition)) {
            mPosition = mBook.mReadPosition;
        }
        mOpenPositionMode = 0;
    }

    public void setFromWeb(boolean fromWeb) {
        this.fromWeb = fromWeb;
    }

    /** A book opened from the web that is hidden from, or not yet on, the shelf. */
    public boolean needAddToShelf() {
        return fromWeb && (mBook.mID == -1 || mBook.mShelfHide);
    }

    public void setReadStatus(int status) {
        readMode = status;
    }

    /** The last chapter the engine reported as read. */
    public void setReadChapter(int chapIndex) {
        readChapter = chapIndex;
    }

    // ---- what the book allows

    public abstract boolean isAutoScroll();

    public abstract boolean isChapterSwitchSupported();

    public abstract boolean isPageSwitchEnabled();

    public boolean isPageScrollSupported() {
        return false;
    }

    public int getPageMode() {
        return 0;
    }

    public abstract boolean isBookmarkSupported();

    public abstract boolean isTwoPageMode();

    public abstract boolean needsRecommend();

    public abstract boolean canTextToSpeech();

    public abstract boolean canFanjianConversion();

    public boolean isZYEpub() {
        return false;
    }

    public boolean isZYEpubTrail() {
        return false;
    }

    /** A vendor EPUB: it keeps its own layout, portrait screen and page colours. */
    public boolean isFineBook() {
        return isZYEpub();
    }

    public boolean hasOwnLayout() {
        return isFineBook();
    }

    public boolean canVerticalLayout() {
        return !hasOwnLayout();
    }

    public boolean isVerticalLayout() {
        return !hasOwnLayout() && ConfigMgr.getInstance().getReadConfig().mIsVLayout;
    }

    public boolean isFeeChapter() {
        return mCore != null && mCore.isHtmlFeePageCur();
    }

    /** EPUB books may ask for fonts the device lacks. */
    public boolean needCheckFonts() {
        return getBookType() == 5;
    }

    public boolean needsFullRefresh() {
        return hasOwnLayout();
    }

    public abstract String getCharset();

    public abstract String setCharset(String charset);

    public abstract ParserCallback getParserCallback();

    // ---- catalog and moving

    public abstract ArrayList<ChapterItem> getCatalog(boolean resetChapterURL);

    public ArrayList<ChapterItem> getChapterList(boolean refresh) {
        return getCatalog(refresh);
    }

    public abstract int getCatalogCount();

    public int getPageCount() {
        return mCore == null ? 0 : mCore.getBookPageCount();
    }

    public int getCurrChapIndex() {
        return mCore == null ? 0 : mCore.getChapIndexCur();
    }

    public String getChapterName(String position) {
        return mCore == null ? "" : mCore.getChapterNameByPosition(position);
    }

    public abstract Positon locatePosition(String path);

    public void precacheAround(int chapter) {
    }

    public boolean hasNextChapter() {
        return mCore != null && mCore.getChapIndexCur() + 1 < mCore.getCatalogCount();
    }

    public boolean hasPrevChapter() {
        return mCore != null && mCore.getChapIndexCur() > 0;
    }

    public void nextChapter() {
        if (hasNextChapter()) {
            mCore.onGotoChap(mCore.getChapIndexCur() + 1);
        }
    }

    public void prevChapter() {
        if (hasPrevChapter()) {
            mCore.onGotoChap(mCore.getChapIndexCur() - 1);
        }
    }

    public void nextPage(int x, int y) {
        if (mCore != null) {
            mCore.onNextPage(x, y);
        }
    }

    public void prevPage(int x, int y) {
        if (mCore != null) {
            mCore.onPrevPage(x, y);
        }
    }

    /** Goes to a page counted over the whole book. */
    public void gotoPage(int page) {
        if (mCore != null) {
            mCore.onGotoPage(page);
        }
    }

    public void gotoPercent(float percent) {
        if (mCore != null) {
            mCore.onGotoPercent(percent);
        }
    }

    public void jumpToPosition(String position) {
        if (mCore != null && position != null) {
            mCore.onGotoPosition(position);
        }
    }

    /** The position the menu's reset button goes back to. */
    public void setJumpBackPosition(String position) {
        jumpBackPosition = position;
    }

    public String getJumpBackPosition() {
        return jumpBackPosition;
    }

    // ---- saving

    public abstract void saveBook(Object canvas, float x, float y);

    public abstract void saveProgress(float x, float y);

    // ---- bookmarks

    public abstract boolean addBookMark(String label, float x, float y);

    public abstract boolean hasBookMark(String label, float x, float y);

    public abstract ArrayList<BookMark> getBookMarks();

    public abstract boolean deleteBookMark(BookMark bookMark);

    // ---- highlights and notes

    public abstract ArrayList<BookHighLight> getHighLights();

    public long addHighlight(String remark, int color) {
        return 0;
    }

    public void addHighlight(BookHighLight highLight) {
    }

    public void addHighlightNote(BookHighLight highLight, String note) {
    }

    public void updateHighlight(BookHighLight highLight, int action) {
    }

    public void editHighLight(BookHighLight highLight, String remark) {
    }

    public void changeHighlightColor(BookHighLight highLight, int color) {
    }

    public void deleteHighlight(BookHighLight highLight) {
    }

    public void clearHighlights() {
    }

    /** Puts the stored highlights of this book into the engine again. */
    public void refreshHighLights() {
        if (mCore == null) {
            return;
        }
        mCore.clearHighlightItems();
        ArrayList<BookHighLight> list = getHighLights();
        if (list != null) {
            for (BookHighLight h : list) {
                mCore.addHighlightItem(h.id, h.getType(), h.positionS, h.positionE);
            }
        }
    }

    // ---- web server pages (CHM and HTML books)

    public long getOffset(String feature, int size) {
        return 0;
    }

    public void clearState() {
    }

    public boolean supportsNavigation() {
        return false;
    }
}
