/*
 * Shared base for readers whose parsing, layout and positions live in the native core object
 * mCore, with bookmarks, highlights and progress kept through the DBAdapter singleton. openBook
 * copies the core's book properties into mBook and applies reading config. It then inserts cover
 * pages, requests recommendations and opens the core at the prepared position. saveProgress reads
 * the current position back from the core, derives a full-book progress value and writes it to the
 * database. Highlights are written to the database first so the row id can serve as the core's key
 * for that highlight.
 */
package com.torbedor.iReader.read.Book;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.highlight.MarkResult;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.Positon;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;
import logging.ErrorLogger;
import webserver.ParserCallback;
import recommend.RecommendManager;

import java.util.ArrayList;

/**
 * These defaults turn off auto scroll, chapter switch, page switch, page scroll and two-page
 * layout, and use page mode 0, while bookmarks and recommendations are on; subclasses override
 * what differs.
 */
public abstract class BookReaderBase extends BookFactory {
    /**
     * Created lazily by loadRecommend and reused for every later request on this reader.
     */
    protected RecommendManager recommendManager;

    protected BookReaderBase(String mFileName) {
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

    @Override
    public boolean isPageSwitchEnabled() {
        return false;
    }

    @Override
    public boolean isPageScrollSupported() {
        return false;
    }

    @Override
    public int getPageMode() {
        return 0;
    }

    @Override
    public boolean isBookmarkSupported() {
        return true;
    }

    @Override
    public boolean isTwoPageMode() {
        return false;
    }

    @Override
    public boolean needsRecommend() {
        return true;
    }

    /**
     * Without a book property both capability checks default to true; otherwise the property
     * decides, and canFanjianConversion also gates the language flag in applyConfig.
     */
    @Override
    public boolean canTextToSpeech() {
        return mBookProperty == null ? true : mBookProperty.canTextToSpeach();
    }

    @Override
    public boolean canFanjianConversion() {
        return mBookProperty == null ? true : mBookProperty.canFanjianConversion();
    }

    @Override
    public boolean openBook() {
        // Nothing can be opened without a native core, so the caller gets false.
        if (mCore == null)
            return false;

        // Kept in mBookProperty so the capability checks can consult it later; author, name, book
        // id and type are copied to mBook and saved.
        mBookProperty = mCore.getBookProperty();
        if (mBookProperty != null) {
            mBook.mAuthor = mBookProperty.getBookAuthor();
            mBook.mName = mBookProperty.getBookName();
            mBook.mBookID = mBookProperty.getBookId();
            mBook.mType = mBookProperty.getBookType();

            DBAdapter.getInstance().updateBook(mBook);
        }

        // Config reaches the core before the covers are inserted and the position is opened.
        applyConfig();

        String lang = LanguageUtil.getDefaultLanguage();
        // The Korean locale gets the _en cover pages and any other language gets the default pair;
        // the first argument selects the layout each cover belongs to.
        if ("ko-kr".equals(lang)) {
            // horizontal
            mCore.insertCover(1, PATH.getCoverDir() + "cover_en.xhtml");
            // vertical
            mCore.insertCover(2, PATH.getCoverDir() + "cover_vertical_en.xhtml");
        } else {            
            // horizontal
            mCore.insertCover(1, PATH.getCoverDir() + "cover.xhtml");
            // vertical
            mCore.insertCover(2, PATH.getCoverDir() + "cover_vertical.xhtml");
        }

        // A failure while requesting recommendations is logged inside loadRecommend and does not
        // stop opening.
        loadRecommend();
        prepareReadPosition();
        // prepareReadPosition runs first, then the core opens at mPosition using
        // mOpenPositionMode, and the core's result is returned.
        return mCore.openPosition(mPosition, mOpenPositionMode);
    }

    /**
     * Pushes the shared reading config into the core, ending with applyConfigChange so the
     * settings take effect together.
     */
    protected void applyConfig() {
        Config_Read configRead = ConfigMgr.getInstance().getReadConfig();
        // When this book can't convert, the language flag is cleared in the config object itself
        // before being sent as 1 or 0.
        configRead.mLanguage = canFanjianConversion() ? configRead.mLanguage : false;
        mCore.setConfigLanguage(configRead.mLanguage ? 1 : 0);

        // The layout setting and turn effect are only touched when this book's vertical layout
        // differs from the config's flag.
        if (isVerticalLayout() != ConfigMgr.getInstance().getReadConfig().mIsVLayout) {
            mCore.setConfigIsVerticalLayout(isVerticalLayout()); // 竖排
            mCore.reloadTurnEffect();
        }

        mCore.applyConfigChange();
    }

    @Override
    public String getCharset() {
        return null;
    }

    /**
     * Skipped entirely when needsRecommend is false; results come back through
     * BookRecommendListener.
     */
    protected void loadRecommend() {
        if (needsRecommend()) {
            try {
                if (recommendManager == null) {
                    recommendManager = new RecommendManager();
                    recommendManager.setListener(new BookRecommendListener(this));
                }
                // Each call sends a new request with this book, the words from getRecommendWords
                // (null here unless overridden) and the catalog size; any exception is logged and
                // swallowed.
                recommendManager.requestRecommend(mBook, getRecommendWords(), getCatalogCount());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    protected ArrayList<String> getRecommendWords() {
        return null;
    }

    @Override
    public Positon locatePosition(String path) {
        return null;
    }

    @Override
    public void saveBook(Object canvas, float x, float y) {
    }

    /**
     * Does nothing until the core has an opened book and reports a position.
     */
    @Override
    public void saveProgress(float x, float y) {
        if (mCore == null || !mCore.isBookOpened())
            return;

        String position = mCore.getPosition();
        if (position == null)
            return;

        // Position, percent and time are set on mBook before updateReadProgress, which reads
        // mReadPercent.
        mBook.mReadPosition = position;
        mBook.mReadPercent = mCore.getPositionPercent();
        long oldTime = mBook.mReadTime;
        mBook.mReadTime = System.currentTimeMillis();

        updateReadProgress();

        // An mID of -1 marks a book not yet stored, so it is inserted; otherwise the row and shelf
        // progress are updated, and with time sorting the book moves to the front of the shelf
        // order.
        if (mBook.mID == -1) {
            DBAdapter.getInstance().insertBook(mBook);
        } else {
            DBAdapter.getInstance().updateBook(mBook, false);
            DBAdapter.getInstance().updateShelfReadProgress(mBook.mID, mBook.mReadFullProgress);
            if (BookSHUtil.isTimeSort()) {
                DBAdapter.getInstance().pushBookToFirstOrder(mBook.mID);
            }
        }
    }

    /**
     * Computes mReadFullProgress on a scale where 10,000,000 marks the end, branching on the
     * reader's class and readMode; a reader of any other class keeps its previous value unless the
     * final check applies.
     */
    private void updateReadProgress() {
        int chapIdx = mCore.getChapIndexCur();
        int catalogCount = mCore.getCatalogCount();
        if (this instanceof TextBook || this instanceof OnlineBook) {
            if (readMode == 0) {
                // Chapter index plus the fraction within it, over the chapter count: chapter 3 at
                // 0.5 in a 10-chapter book gives 3.5 / 10 * 10,000,000 = 3,500,000.
                int progress = (int) (((float) chapIdx + mBook.mReadPercent) / catalogCount * 10000000f);
                // A new value within 8% of the stored one becomes -1: stored 3,400,000 and new
                // 3,500,000 differ by about 2.9%, so -1 is stored. The next call compares against
                // -1, which is always more than 8% off a positive value, so that value is saved.
                boolean isSaveProgress = (progress > 0 && Math.abs(mBook.mReadFullProgress - progress) * 1.0f / progress < 0.08f) ? false : true;
                mBook.mReadFullProgress = isSaveProgress ? progress : -1;
            } else if (readMode == 1 && catalogCount == chapIdx + 1) {
                // In readMode 1 the last chapter counts as complete.
                mBook.mReadFullProgress = 10000000;
            } else {
                // Any other readMode stores the computed value without the 8% check.
                mBook.mReadFullProgress = (int) (((float) chapIdx + mBook.mReadPercent) / catalogCount * 10000000f);
            }
        } else if (this instanceof DocFeatureBookReader
                || this instanceof PdfBook
                || this instanceof OtherBook
                || this instanceof SimpleBookReader
                || this instanceof EpubBook) {
            if (readMode == 0) {
                // These formats use the position percent alone: 0.25 gives 2,500,000.
                int progress = (int) (10000000 * mBook.mReadPercent);
                boolean isSaveProgress = (progress > 0 && Math.abs(mBook.mReadFullProgress - progress) * 1.0f / progress < 0.08f) ? false : true;
                mBook.mReadFullProgress = isSaveProgress ? progress : -1;
            } else if (readMode == 1) {
                // In readMode 1 an EpubBook before its last chapter stays at 9,999,999, one short
                // of complete, while the other formats are marked complete at once.
                if (this instanceof EpubBook) {
                    if (mCore.getChapIndexCur() < mCore.getCatalogCount() - 1) {
                        mBook.mReadFullProgress = 9999999;
                    } else {
                        mBook.mReadFullProgress = 10000000;
                    }
                } else {
                    mBook.mReadFullProgress = 10000000;
                }
            } else {
                mBook.mReadFullProgress = (int) (10000000 * mBook.mReadPercent);
            }
        }
        // chapIdx is incremented before the compare, so in readMode 1 a reader of any class is
        // marked complete on its last chapter.
        if (readMode == 1 && catalogCount == ++chapIdx) {
            mBook.mReadFullProgress = 10000000;
        }
    }


    /**
     * Built once from the core and cached in catalogItems; resetChapterURL is not used, and
     * without a core an empty list is cached.
     */
    @Override
    public ArrayList<ChapterItem> getCatalog(boolean resetChapterURL) {
        if (catalogItems == null) {
            catalogItems = new ArrayList<ChapterItem>();

            if (mCore != null) {
                int catalogCount = mCore.getCatalogCount();
                for (int i = 0; i < catalogCount; i++) {
                    catalogItems.add(mCore.getCatalogItemByPositon(i));
                }
            }
        }

        return (ArrayList<ChapterItem>) catalogItems;
    }

    @Override
    public String setCharset(String charset) {
        return null;
    }

    /**
     * Stores a bookmark at the core's current position with its percent, the position's text cut
     * to at most 50 characters as summary, and the current time; true only when the insert returns
     * an id other than -1.
     */
    @Override
    public boolean addBookMark(String label, float x, float y) {
        boolean result = false;
        if (mCore != null) {
            String position = mCore.getPosition();
            if (position != null) {
                BookMark bookMark = new BookMark();
                bookMark.position = position;
                bookMark.percent = mCore.getPositionPercent();
                bookMark.bookId = mBook.mID;
                bookMark.summary = Util.getMaxLenStr(mCore.getPositionContent(), 50);
                bookMark.time = System.currentTimeMillis();
                long id = DBAdapter.getInstance().insertBookMark(bookMark);
                if (id != -1) {
                    result = true;
                }
            }
        }

        return result;
    }


    @Override
    public boolean hasBookMark(String label, float x, float y) {
        boolean result = false;
        if (mCore != null) {
            result = true;
            String position = mCore.getPosition();
            if (position != null) {
                BookMark bookMark = new BookMark();
                bookMark.position = position;
                bookMark.bookId = mBook.mID;
                // Existence is looked up by the pair of book id and position string.
                result = DBAdapter.getInstance().queryByUniQuecheckBookMarkExsit(bookMark.bookId, bookMark.position);
            }
        }

        return result;
    }

    @Override
    public ArrayList<BookMark> getBookMarks() {
        return DBAdapter.getInstance().queryBookMarksA(mBook.mID);
    }

    @Override
    public boolean deleteBookMark(BookMark bookMark) {
        return DBAdapter.getInstance().deleteBookMark(bookMark.id);
    }

    @Override
    public ArrayList<BookHighLight> getHighLights() {
        return DBAdapter.getInstance().queryHighLightsList(mBook.mID);
    }

    @Override
    public void clearHighlights() {
        if (mCore != null) {
            mCore.clearHighlightItems();
        }
    }

    /**
     * Removes the database row first, then the core item keyed by the same id and type.
     */
    @Override
    public void deleteHighlight(BookHighLight hightlight) {
        if (hightlight == null || mCore == null)
            return;

        DBAdapter.getInstance().deleteHighLight(hightlight.id);

        int type = hightlight.getType();
        mCore.deleteHighlightItem(hightlight.id, type);
    }

    /**
     * Inserts the highlight for the core's current selection so its row id can key the core item;
     * returns that id, or 0 when there is no core.
     */
    @Override
    public long addHighlight(String remark, int color) {
        long id = 0;

        if (mCore != null) {
            BookHighLight hightLight = new BookHighLight();
            hightLight.bookId = mBook.mID;
            hightLight.positionS = mCore.getHighlightPosition(true);
            hightLight.positionE = mCore.getHighlightPosition(false);
            hightLight.summary = mCore.getHighlightContent(-1, 0);
            hightLight.remark = remark;
            hightLight.color = color;
            // If the insert gives no positive id, no core item is made and that id is still
            // returned.
            hightLight.id = DBAdapter.getInstance().insertHighLight(hightLight);

            int markType[] = {0, 1};

            if (hightLight.id > 0) {
                MarkResult result = new MarkResult();
                // The core may merge the new mark with overlapping ones, in which case result
                // lists the absorbed ids and the merged span.
                mCore.createHighlight(hightLight.id, hightLight.getType(), 1, markType, result);
                if (result.isMerged()) {
                    long[] delItems = result.getDelItems();
                    StringBuilder strBuilder = new StringBuilder();
                    Cursor cursor = DBAdapter.getInstance().queryHighLightByKeyIds(delItems);

                    boolean hasRemark = false;
                    // Only absorbed rows whose remark has type 1 contribute, each followed by a
                    // newline, and the new remark is appended last.
                    while (cursor.moveToNext()) {
                        String item_remark = cursor.getString(cursor.getColumnIndex("remark"));
                        if (BookHighLight.getType(item_remark) == 1) {
                            hasRemark = true;
                            strBuilder.append(item_remark);
                            strBuilder.append("\n");
                        }
                    }
                    cursor.close();

                    // Absorbed rows are deleted only after their remarks were read.
                    for (int i = 0; i < delItems.length; i++) {
                        DBAdapter.getInstance().deleteHighLight(delItems[i]);
                    }

                    if (remark != null) {
                        strBuilder.append(remark);
                    }
                    remark = hasRemark ? "" : null;

                    // 修改合并后的下划线和批注
                    hightLight.positionS = result.getMarkPosS();
                    hightLight.positionE = result.getMarkPosE();
                    // The summary is reread from the core for the merged item, passing 1 when any
                    // absorbed row carried a remark and 0 otherwise.
                    hightLight.summary = (mCore.getHighlightContent((int) hightLight.id, hasRemark ? 1 : 0));
                    // An empty builder means no absorbed remark and no new remark, so hasRemark is
                    // false and the remark falls back to null.
                    hightLight.remark = strBuilder.length() > 0 ? strBuilder.toString() : remark;
                    DBAdapter.getInstance().updateHighLight(hightLight);
                }

            }

            id = hightLight.id;
        }

        return id;
    }

    @Override
    public void editHighLight(BookHighLight highLight, String remark) {
        if (highLight != null && mCore != null) {
            // The type is read before and after the remark changes so the core can move the item
            // from the old type to the new one.
            int oldtype = highLight.getType();
            highLight.remark = remark;
            DBAdapter.getInstance().updateHighLight(highLight);

            int newtype = highLight.getType();
            mCore.editHighlightItem(highLight.id, oldtype, newtype);
        }
    }

    /**
     * Only the stored color changes; the core item is not told.
     */
    @Override
    public void changeHighlightColor(BookHighLight highLight, int color) {
        highLight.color = color;
        DBAdapter.getInstance().updateHighLight(highLight);
    }

    @Override
    public ParserCallback getParserCallback() {
        return null;
    }

    /**
     * 0 when there is no core.
     */
    @Override
    public int getCatalogCount() {
        return mCore == null ? 0 : mCore.getCatalogCount();
    }
}
