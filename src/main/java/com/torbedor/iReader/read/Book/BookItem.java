package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.tools.FILE;

/**
 * One book of the shelf: a row of the booklist table (see DBAdapter). mID is the row id, -1 while
 * the book has no row; mBookID is the store's book id, 0 for a local file.
 */
public class BookItem {
    public long mID = -1;
    public int mBookID;
    public String mName;
    public String mFile;
    public String mCoverPath;
    public String mAuthor;
    public String mCharset;
    public String mClass = "书架";
    public int mType;
    public String mReadPosition;
    public float mReadPercent;
    public int mReadFullProgress;
    public long mReadTime;
    public String mReadSumary;
    public int mReadZoom;
    public float mReadOffsetX;
    public float mReadOffsetY;
    public String mLastPageTitle;
    public String mPinYin;
    public String mPinYinAll;
    public int mNewChapCount;
    public int mDownStatus;
    public int mDownTotalSize;
    public String mDownUrl;
    public String mDRMToken;
    public long mLastUpdateDate;
    public boolean mShelfHide;
    public int mShelfOrderWeight;
    public int mAutoOrder;
    public int mBookOverStatus;
    public int mResourceId;
    public String mResourceName;
    public int mResourceType;
    public int mResourceVersion;

    public BookItem() {
    }

    public BookItem(String fileName) {
        setFileName(fileName);
    }

    /**
     * The name follows the file: "/sdcard/Books/a.txt" gives "a".
     */
    public void setFileName(String fileName) {
        mFile = fileName;
        if (fileName != null) {
            mName = FILE.getNameNoPostfix(fileName);
        }
    }

    /**
     * A book that came from no store (book id 0) is a local file.
     */
    public boolean isLocalBook() {
        return mBookID <= 0;
    }

    /** A magazine issue (resource type 1). */
    public boolean isMagazine() {
        return mResourceType == 1;
    }

    /** Records now as the time the book was last updated. */
    public void setLastDate() {
        mLastUpdateDate = System.currentTimeMillis();
    }
}
