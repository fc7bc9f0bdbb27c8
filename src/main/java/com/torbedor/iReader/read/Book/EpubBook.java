/*
 * Reads EPUB books through the native core held in mCore. openFile opens the file, passing a DRM
 * file path when one exists or can be written, and extracts a JPEG cover if none is recorded.
 * openBook then copies the book's properties into mBook and the database, inserts cover pages,
 * recommendations and, for trial books, a whole-book download page, and finally opens the saved
 * reading position. Resource requests go to an EpubResourceHandler created on first use.
 */
package com.torbedor.iReader.read.Book;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.core.drm.DrmFileUtil;
import com.torbedor.iReader.tools.Base64Util;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LanguageUtil;

import java.io.File;
import java.io.InputStream;

import logging.ErrorLogger;
import app.image.BitmapUtil;
import webserver.ParserCallback;

public class EpubBook extends BookReaderBase {
    /**
     * Replaced by EpubResourceHandler with a new core stream on every resource request.
     */
    protected InputStream resStream;
    protected String resPath;

    protected EpubBook(String fileName) {
        super(fileName);
    }

    @Override
    public int getBookType() {
        return 5;
    }

    @Override
    public ParserCallback getParserCallback() {
        // Created lazily and then reused, so all requests share one handler bound to this book.
        if (mParserCallback == null) {
            mParserCallback = new EpubResourceHandler(this);
        }
        return mParserCallback;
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

            // 自能杂志ID
            mBook.mResourceId = mBookProperty.getBookMagazineId();
            mBook.mResourceType = mBookProperty.getZYBookType();
            mBook.mResourceName = mBookProperty.getBookMagazineName();

            mBook.mNewChapCount = 0;
            DBAdapter.getInstance().updateBook(mBook);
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
                    PATH.getCoverDir() + "cover.xhtml");
            mCore.insertCover(
                    0x2,
                    PATH.getCoverDir() + "cover_vertical.xhtml");
        }
        loadRecommend();

        // zy epub 插入整本下载
        if (isZYEpubTrail())
            mCore.insertEpubDownload(
                    PATH.getCoverDir()
                            + "totalbookdown.xhtml",
                    "iReaderEpub://book?bookid=" + mBookProperty.getBookId());

        // All the insertions above happen before the saved position is opened.
        prepareReadPosition();
        return mCore.openPosition(mPosition, mOpenPositionMode);
    }

    @Override
    public boolean needsRecommend() {
        return mBook.isMagazine();
    }

    @Override
    public boolean isAutoScroll() {
        return true;
    }

    @Override
    protected int openFile() {
        // The path from updateReadProgress may be null when no DRM file is available.
        int rc = mCore.openBook(mBook.mFile, updateReadProgress());

        // A cover is only sought when none is recorded. An existing JPEG is reused; otherwise the
        // core extracts to a .tmp file, which is converted to the final path and then deleted. If
        // conversion throws, the error is logged and mCoverPath stays unset.
        if (mBook.mCoverPath == null || "".equals(mBook.mCoverPath)) {
            String coverPath = PATH.getCoverJpgPath(mBook.mFile);
            if (!new File(coverPath).exists()) {
                String coverTmp = coverPath + ".tmp";
                if (core.extractCover(mBook.mFile, coverTmp)) {
                    try {
                        BitmapUtil.convert(coverTmp, coverPath);
                        FILE.delete(coverTmp);
                        mBook.mCoverPath = coverPath;
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                }
            } else {
                mBook.mCoverPath = coverPath;
            }
        }
        mOpenResult = rc;
        return rc;
    }

    /**
     * Returns the DRM file path to open, or null. The book id comes from mBook or, when that is 0,
     * from the file's properties, and null properties or a zero id give null. An existing file at
     * that id's DRM path is used; otherwise the Base64 token, if present and decodable, is written
     * there, and the path is returned only when the write succeeds.
     */
    private String updateReadProgress() {
        if (mBook.mBookID == 0) {
            Book_Property bookProperty = LayoutCore
                    .getFileBookProperty(mBook.mFile);
            if (bookProperty == null) {
                return null;
            }
            if (bookProperty.getBookId() != 0) {
                mBook.mBookID = bookProperty.getBookId();
            } else {
                return null;
            }

        }

        String openPath = null;
        String filePath = DrmFileUtil.bookFilePath(mBook.mBookID);
        if (FILE.isExist(filePath)) {
            openPath = filePath;
        } else {
            if (!TextUtils.isEmpty(mBook.mDRMToken)) {
                byte[] initData = Base64Util.decode(mBook.mDRMToken);
                if (initData != null) {
                    boolean create = FILE
                            .writeFile(initData, filePath);
                    if (create) {
                        openPath = filePath;
                    }
                }
            }
        }
        return openPath;
    }

    @Override
    public boolean isZYEpub() {
        return mBookProperty != null && mBookProperty.isZYEpub();
    }

    @Override
    public boolean isZYEpubTrail() {
        return mBookProperty != null && mBookProperty.isZYEpubTrail();
    }
}
