/*
 * Reads online serial books through the native core. openBook copies the book's properties,
 * inserts cover pages and recommendations, then opens the saved position, first appending a cached
 * copy of that position's chapter when the core lacks it. cacheChapters downloads missing chapters
 * after the reading point, splitting a window between a priority queue in CacheSettings and tasks
 * in ChapterCacheManager. A chapter counts as available when the core has it or its
 * PATH.getChap2Path file exists, and the static helpers test this without an open core.
 */
package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.util.ArrayList;

import download.CacheSettings;
import download.ChapterCacheManager;

public class OnlineBook extends BookReaderBase {
    online.OnlineChapterList onlineChapters;

    @Override
    public boolean needsRecommend() {
        // Recommendations apply only to book type 10, and never to a null book.
        return mBook != null && mBook.mType == 10;
    }

    @Override
    public int getBookType() {
        return 10;
    }

    protected OnlineBook(String fileName) {
        super(fileName);
    }

    @Override
    public boolean openBook() {
        if (mCore == null) {
            return false;
        }
        mBookProperty = mCore.getBookProperty();
        if (mBookProperty != null) {
            mBook.mAuthor = mBookProperty.getBookAuthor();
            mBook.mName = mBookProperty.getBookName();
            mBook.mBookID = mBookProperty.getBookId();
            mBook.mType = mBookProperty.getBookType();
            DBAdapter.getInstance().updateBook(mBook);
            mBook.mNewChapCount = 0;
        }
        applyConfig();

        // 插入“封面”章节
        if ("ko-kr".equals(LanguageUtil.getDefaultLanguage())) {
            mCore.insertCover(
                    0x1,
                    PATH.getCoverDir()
                            + "cover_en.xhtml");
            mCore.insertCover(
                    0x2,
                    PATH.getCoverDir()
                            + "cover_vertical_en.xhtml");
        } else {
            mCore.insertCover(
                    0x1,
                    PATH.getCoverDir()
                            + "cover.xhtml");
            mCore.insertCover(
                    0x2,
                    PATH.getCoverDir()
                            + "cover_vertical.xhtml");
        }
        loadRecommend();

        prepareReadPosition();
        // 打开至上次阅读的位置
        String position = mPosition;
        // Positions of these two forms get the saved summary text appended, cut to 64 characters.
        // A 100-character summary adds "_text_" and its first 64 characters; a 10-character one
        // adds all 10.
        if (position != null
                && (position.startsWith("|EBK3_byte_") || position.startsWith("/EBK3_c_"))) {
            String text = mBook.mReadSumary;
            if (text != null) {

                int length = text.length();
                if (length > 64)
                    length = 64;
                position += "_text_" + text.substring(0, length);
            }
        }

        // 强制插入完整章节
        if (position != null && !"".equals(position)) {
            // The cached chapter file is appended before openPosition, and only when the core
            // reports the chapter missing and the file already exists.
            int chapter = core.getPositionChapIndex(position);
            if (isMissingChap(chapter) && isChapterCached(mBookProperty, chapter)) {
                String filePath = PATH.getChap2Path(mBook.mBookID,
                        chapter);
                mCore.appendChap(filePath, 10);
            }
        }
        return mCore.openPosition(position, mOpenPositionMode);
    }

    @Override
    public ArrayList<ChapterItem> getChapterList(boolean refresh) {
        // The first call creates the list and returns load(), ignoring refresh; later calls pass
        // refresh on to getChapters. Books that are not online use the superclass list.
        if (mBookProperty != null && mBookProperty.isOnline()) {
            if (onlineChapters == null) {
                onlineChapters = new online.OnlineChapterList(mBook.mBookID);
                return onlineChapters.load();
            }
            return onlineChapters.getChapters(refresh);
        }
        return super.getChapterList(refresh);
    }

    /**
     * Cached means the PATH.getChap2Path file for the property's book id and chapter exists; a
     * null property never counts as cached.
     */
    private static boolean isChapterCached(Book_Property property,int chapterId) {
        if(property == null)
            return false;
        
        String filePath = PATH.getChap2Path(property.getBookId(),chapterId);
        return new File(filePath).exists();
    }

    /**
     * True when the book file is missing, or when the chapter is neither in the file nor cached. A
     * null property read from the file counts as not cached.
     */
    public static boolean isChapterMissingFile(String bookFile,int chapterId) {
        if (!new File(bookFile).exists())
            return true;
        Book_Property property = LayoutCore.getFileBookProperty(bookFile);
        if (core.hasChap(bookFile, chapterId))
            return false;

        return ! isChapterCached(property,chapterId);
    }

    /**
     * Returns true, like isChapterMissingFile, when the file is missing or the chapter is in
     * neither the file nor the cache, but takes the property from the caller.
     */
    public static boolean isChapterCachedAt(Book_Property property,
                                            String filePath, int serialNumber) {
        if (!new File(filePath).exists()) {
            return true;
        }
        boolean isExistChap = core.hasChap(filePath, serialNumber);
        boolean isExistMegaChap = isChapterCached(property,serialNumber);
        if (!isExistChap && !isExistMegaChap)
            return true;
        return false;
    }

    @Override
    public void precacheAround(int chapter) {
        cacheChapters(chapter);
    }

    private boolean isMissingChap(int chapter) {
        return mCore.isMissingChap(chapter);
    }

    /**
     * True when the core lacks the chapter and no cached file exists, so only a download could
     * supply it.
     */
    public boolean needsCache(int chapter) {
        return isMissingChap(chapter) && !isChapterCached(mBookProperty,chapter);
    }

    /**
     * Queues downloads for the window from chapter+1 up to, but excluding,
     * chapter+1+mEbk3CacheChapLen, after clearing the book's existing tasks. For example, chapter
     * 5, length 10 and priorityCount 3 give chapters 6 to 15: 6, 7 and 8 go to the priority queue
     * and 9 to 15 become manager tasks, each only if missing and not cached.
     */
    public void cacheChapters(int chapter) {
        if (mBookProperty == null) {
            return;
        }

        LOG.E("LOG", "try cache:" + chapter);

        int start = chapter + 1;
        int end = start
                + ConfigMgr.getInstance().getReadConfig().mEbk3CacheChapLen;
        int preCacheStart = start;

        ChapterCacheManager.getInstance().clearTasks(mBookProperty.getBookId(), 1);
        CacheSettings.getInstance().reset();

        ArrayList<Integer> queueChapter = new ArrayList<Integer>();

        int readCount = CacheSettings.getInstance().priorityCount;
        CacheSettings.getInstance().setBookId(mBookProperty.getBookId());

        // 优先缓存即将阅读的章节
        for (; start < preCacheStart + readCount && start < end
                && CacheSettings.getInstance().canQueue(); ++start) {
            if (isMissingChap(start) && !isChapterCached(mBookProperty,start)) {
                CacheSettings.getInstance().enqueue(mBookProperty.getBookId(), start);
            }
        }

        for (; start < end; ++start) {
            if (isMissingChap(start) && !isChapterCached(mBookProperty,start)) {
                queueChapter.add(start);
            }
        }

        for (int i = 0; i < queueChapter.size(); ++i) {
            LOG.E("LOG", "cache" + queueChapter.get(i));
            ChapterCacheManager.getInstance().addTask(mBookProperty.getBookId(), queueChapter.get(i), 1);
        }
    }

    @Override
    protected int openFile() {
        int result = super.openFile();
        // No cover is extracted here; an existing JPEG is recorded only when mCoverPath is null.
        if (mBook.mCoverPath == null) {
            String coverPath = PATH.getCoverJpgPath(mBook.mFile);
            if (new File(coverPath).exists())
                mBook.mCoverPath = coverPath;
        }
        return result;
    }
}
