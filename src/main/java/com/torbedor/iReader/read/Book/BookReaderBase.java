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
import log.ErrorLogger;
import parser.ParserCallback;
import recommend.RecommendManager;

import java.util.ArrayList;

/**
 * Base for readers backed by the native engine. By default it supports bookmarks and
 * recommendations, and it turns off auto scroll, page switching and two-page mode.
 */
public abstract class BookReaderBase extends BookFactory {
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

    @Override
    public boolean canTextToSpeech() {
        // With no book property loaded yet, text to speech is allowed.
        return bookProperty == null ? true : bookProperty.canTextToSpeach();
    }

    @Override
    public boolean canFanjianConversion() {
        return bookProperty == null ? true : bookProperty.canFanjianConversion();
    }

    @Override
    public boolean openBook() {
        if (engine == null)
            return false;

        bookProperty = engine.getBookProperty();
        if (bookProperty != null) {
            book.mAuthor = bookProperty.getBookAuthor();
            book.mName = bookProperty.getBookName();
            book.mBookID = bookProperty.getBookId();
            book.mType = bookProperty.getBookType();

            DBAdapter.getInstance().updateBook(book);
        }

        applyConfig();

        String lang = LanguageUtil.getDefaultLanguage();
        // Only the ko-kr default language gets the _en cover files; every other language uses the
        // default covers.
        if ("ko-kr".equals(lang)) {
            // horizontal
            engine.insertCover(1, PATH.getCoverDir() + "cover_en.xhtml");
            // vertical
            engine.insertCover(2, PATH.getCoverDir() + "cover_vertical_en.xhtml");
        } else {            
            // horizontal
            engine.insertCover(1, PATH.getCoverDir() + "cover.xhtml");
            // vertical
            engine.insertCover(2, PATH.getCoverDir() + "cover_vertical.xhtml");
        }

        loadRecommend();
        prepareReadState();
        return engine.openPosition(startPosition, startOffset);
    }

    protected void applyConfig() {
        Config_Read configRead = ConfigMgr.getInstance().getReadConfig();
        // This writes back into the shared read config, so a book without conversion support also
        // clears the global language flag.
        configRead.mLanguage = canFanjianConversion() ? configRead.mLanguage : false;
        engine.setConfigLanguage(configRead.mLanguage ? 1 : 0);

        // The engine is only reconfigured and the turn effect reloaded when the book's layout
        // differs from the stored config. The config flag itself is not updated here.
        if (isVerticalLayout() != ConfigMgr.getInstance().getReadConfig().mIsVLayout) {
            engine.setConfigIsVerticalLayout(isVerticalLayout()); // 竖排
            engine.reloadTurnEffect();
        }

        // Always runs last, so it picks up both settings above.
        engine.applyConfigChange();
    }

    @Override
    public String getCharset() {
        return null;
    }

    protected void loadRecommend() {
        // Failures while creating the manager or sending the request are only logged, so opening
        // the book continues.
        if (needsRecommend()) {
            try {
                // Created once per reader and reused on later calls.
                if (recommendManager == null) {
                    recommendManager = new RecommendManager();
                    recommendManager.setListener(new BookRecommendListener(this));
                }
                recommendManager.requestRecommend(book, getRecommendWords(), getCatalogCount());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Subclasses override this to supply words; the default sends none.
     */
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

    @Override
    public void saveProgress(float x, float y) {
        // Nothing is saved until the engine has an open book and a position.
        if (engine == null || !engine.isBookOpened())
            return;

        String position = engine.getPosition();
        if (position == null)
            return;

        book.mReadPosition = position;
        book.mReadPercent = engine.getPositionPercent();
        long oldTime = book.mReadTime;
        book.mReadTime = System.currentTimeMillis();

        // Must run after mReadPercent is set, because the full progress is derived from it.
        updateReadProgress();

        // An mID of -1 means the book has no row yet. Otherwise the shelf progress is updated, and
        // the book is moved to the front when the shelf is sorted by time.
        if (book.mID == -1) {
            DBAdapter.getInstance().insertBook(book);
        } else {
            DBAdapter.getInstance().updateBook(book, false);
            DBAdapter.getInstance().updateShelfReadProgress(book.mID, book.mReadFullProgress);
            if (BookSHUtil.isTimeSort()) {
                DBAdapter.getInstance().pushBookToFirstOrder(book.mID);
            }
        }
    }

    /**
     * Full progress uses 10,000,000 as 100%. Example: chapter 2 at 0.5 of 10 chapters gives (2 +
     * 0.5) / 10 * 10,000,000 = 2,500,000.
     */
    private void updateReadProgress() {
        int chapIdx = engine.getChapIndexCur();
        int catalogCount = engine.getCatalogCount();
        if (this instanceof TextBook || this instanceof OnlineBook) {
            if (readMode == 0) {
                int progress = (int) (((float) chapIdx + book.mReadPercent) / catalogCount * 10000000f);
                // In readMode 0 the value becomes -1 when the change is under 8% of the new
                // progress. Example: stored 2,400,000 and new 2,500,000 give 100,000 / 2,500,000 =
                // 0.04, so -1.
                boolean isSaveProgress = (progress > 0 && Math.abs(book.mReadFullProgress - progress) * 1.0f / progress < 0.08f) ? false : true;
                book.mReadFullProgress = isSaveProgress ? progress : -1;
            } else if (readMode == 1 && catalogCount == chapIdx + 1) {
                book.mReadFullProgress = 10000000;
            } else {
                book.mReadFullProgress = (int) (((float) chapIdx + book.mReadPercent) / catalogCount * 10000000f);
            }
        } else if (this instanceof DocFeatureBookReader
                || this instanceof PdfBook
                || this instanceof OtherBook
                || this instanceof SimpleBookReader
                || this instanceof EpubBook) {
            if (readMode == 0) {
                // These types use the page percent only, so 0.25 gives 2,500,000.
                int progress = (int) (10000000 * book.mReadPercent);
                boolean isSaveProgress = (progress > 0 && Math.abs(book.mReadFullProgress - progress) * 1.0f / progress < 0.08f) ? false : true;
                book.mReadFullProgress = isSaveProgress ? progress : -1;
            } else if (readMode == 1) {
                if (this instanceof EpubBook) {
                    // An EPUB stops at 9,999,999 until the last catalog entry, so it never reads
                    // as finished early.
                    if (engine.getChapIndexCur() < engine.getCatalogCount() - 1) {
                        book.mReadFullProgress = 9999999;
                    } else {
                        book.mReadFullProgress = 10000000;
                    }
                } else {
                    book.mReadFullProgress = 10000000;
                }
            } else {
                book.mReadFullProgress = (int) (10000000 * book.mReadPercent);
            }
        }
        // This applies to every type: in readMode 1 on the last chapter, progress is forced to
        // full. The increment changes only the local copy.
        if (readMode == 1 && catalogCount == ++chapIdx) {
            book.mReadFullProgress = 10000000;
        }
    }


    @Override
    public ArrayList<ChapterItem> getCatalog(boolean resetChapterURL) {
        // The catalog is built once and cached, and resetChapterURL is ignored. If there is no
        // engine on the first call, an empty list stays cached.
        if (catalogItems == null) {
            catalogItems = new ArrayList<ChapterItem>();

            if (engine != null) {
                int catalogCount = engine.getCatalogCount();
                for (int i = 0; i < catalogCount; i++) {
                    catalogItems.add((ChapterItem) engine.getCatalogItemByPositon(i));
                }
            }
        }

        return (ArrayList<ChapterItem>) catalogItems;
    }

    @Override
    public String setCharset(String charset) {
        return null;
    }

    @Override
    public boolean addBookMark(String label, float x, float y) {
        // Returns true only when the DB insert returns an id other than -1. The stored content is
        // passed a length limit of 50.
        boolean result = false;
        if (engine != null) {
            String position = engine.getPosition();
            if (position != null) {
                BookMark bookMark = new BookMark();
                bookMark.position = position;
                bookMark.positionPercent = engine.getPositionPercent();
                bookMark.bookId = book.mID;
                bookMark.content = Util.getMaxLenStr(engine.getPositionContent(), 50);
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
        if (engine != null) {
            result = true;
            String position = engine.getPosition();
            if (position != null) {
                BookMark bookMark = new BookMark();
                bookMark.position = position;
                bookMark.bookId = book.mID;
                result = DBAdapter.getInstance().queryByUniQuecheckBookMarkExsit(bookMark.bookId, bookMark.position);
            }
        }

        return result;
    }

    @Override
    public ArrayList<BookMark> getBookMarks() {
        return DBAdapter.getInstance().queryBookMarksA(book.mID);
    }

    @Override
    public boolean deleteBookMark2(BookMark bookMark) {
        return DBAdapter.getInstance().deleteBookMark(bookMark.id);
    }

    @Override
    public ArrayList<BookHighLight> getHighLights() {
        return DBAdapter.getInstance().queryHighLightsList(book.mID);
    }

    @Override
    public void clearHighLights() {
        if (engine != null) {
            engine.clearHighlightItems();
        }
    }

    @Override
    public void deleteHighLight2(BookHighLight hightlight) {
        // The DB row is removed before the engine item, using the highlight's own type.
        if (hightlight == null || engine == null)
            return;

        DBAdapter.getInstance().deleteHighLight(hightlight.id);

        int type = hightlight.getType();
        engine.deleteHighlightItem(hightlight.id, type);
    }

    @Override
    public long addHighLight(String remark, int color) {
        // Returns 0 without an engine. Otherwise it returns the DB id, and the engine highlight is
        // created only when that id is positive.
        long id = 0;

        if (engine != null) {
            BookHighLight hightLight = new BookHighLight();
            hightLight.bookId = book.mID;
            hightLight.positionS = engine.getHighlightPosition(true);
            hightLight.positionE = engine.getHighlightPosition(false);
            hightLight.summary = engine.getHighlightContent(-1, 0);
            hightLight.remark = remark;
            hightLight.color = color;
            hightLight.id = DBAdapter.getInstance().insertHighLight(hightLight);

            int markType[] = {0, 1};

            if (hightLight.id > 0) {
                MarkResult result = new MarkResult();
                engine.createHighlight(hightLight.id, hightLight.getType(), 1, markType, result);
                // When the engine merges the new mark with overlapping ones, their remarks are
                // gathered, their rows are deleted, and this row is rewritten with the merged
                // range.
                if (result.isMerged()) {
                    long[] delItems = result.getDelItems();
                    StringBuilder strBuilder = new StringBuilder();
                    Cursor cursor = DBAdapter.getInstance().queryHighLightByKeyIds(delItems);

                    boolean hasRemark = false;
                    while (cursor.moveToNext()) {
                        String item_remark = cursor.getString(cursor.getColumnIndex("remark"));
                        hasRemark = BookHighLight.getType(item_remark) == 1 ? true : false;
                        if (hasRemark) {
                            strBuilder.append(item_remark);
                            strBuilder.append("\n");
                        }
                    }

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
                    hightLight.summary = (engine.getHighlightContent((int) hightLight.id, hasRemark ? 1 : 0));
                    // Gathered remarks take priority; otherwise the remark becomes an empty string
                    // or null, depending on hasRemark.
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
        if (highLight != null && engine != null) {
            // The type is read before the remark changes, so the engine can move the item from the
            // old type to the new one.
            int oldtype = highLight.getType();
            highLight.remark = remark;
            DBAdapter.getInstance().updateHighLight(highLight);

            int newtype = highLight.getType();
            engine.editHighlightItem(highLight.id, oldtype, newtype);
        }
    }

    @Override
    public void setHighLightColor(BookHighLight highLight, int color) {
        // Only the DB row changes; the engine highlight is not updated here.
        highLight.color = color;
        DBAdapter.getInstance().updateHighLight(highLight);
    }

    @Override
    public ParserCallback getParserCallback() {
        return null;
    }

    @Override
    public int getCatalogCount() {
        // Reports 0 when no engine is set.
        return engine == null ? 0 : engine.getCatalogCount();
    }
}
