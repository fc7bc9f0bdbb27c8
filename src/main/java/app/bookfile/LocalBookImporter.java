/*
 * Adds local book files to the shelf database. analyBookStream takes a LocalBookFile and
 * analyBookIndexItem takes a FileIndexBook, and both run the same steps. Each records the file's
 * type and size, picks a branch on the display type to build a BookItem and obtain a cover image,
 * then stamps shelf fields and inserts the item through DBAdapter. Type 12 is stored through
 * PDFBooksAdapter instead, and a type 5 file whose properties report book type 2 is handed to
 * CartoonUtils; neither reaches the shelf insert. An exception that escapes the branch and insert
 * steps is logged and yields false.
 */
package app.bookfile;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.PDFBooksAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.local.fileindex.FileIndexBook;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.Book_PDF;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.ReferrerStore;
import com.torbedor.iReader.tools.SDCARD;

import app.bookmodel.LocalBookFile;
import logging.ErrorLogger;
import app.image.BitmapUtil;

import java.io.File;

/**
 * The Class LocalBookImporter.
 * 
 * 上书架 Add本地书进入书架
 */
public final class LocalBookImporter {

    /** The adapter. */
    private DBAdapter dbAdapter;
    
    /**
     * Instantiates a new local book importer.
     */
    public LocalBookImporter() {
        // Both import methods insert through the adapter obtained here.
        dbAdapter = DBAdapter.getInstance();
    }


    /**
     * Analy book stream.
     * 解析外部传入的书籍文件，将书籍信息和书籍封面等生成到书架。
     *
     * @param f the f
     * @param recheck the recheck
     * @param isPrecached the precached
     * @return true, if successful
     */
    public boolean analyBookStream(LocalBookFile f, boolean recheck, boolean isPrecached) {
        // Stays false unless a shelf insert completes or the type 12 branch runs; the cartoon
        // hand-off returns true on its own.
        boolean ret = false;
        // Remains null for type 12, which routes the method to the handled result instead of the
        // shelf insert.
        BookItem bi = null;
        // Recording has its own try catching Throwable, so a failure there, even an Error, is
        // logged and the import goes on.
        try {
            if (f.file != null && f.file.exists()) {
                // Only existing files are recorded, with their type and current length in bytes.
                ReferrerStore.record(f.getType(), f.file.length());
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        // Set only by the type 12 branch; returned when no BookItem is inserted, so it is false
        // for every other type.
        boolean handled = false;
        try {
            // The file is imported only when it is marked new or the caller forces a recheck;
            // otherwise false is returned and the database is untouched.
            if (f != null && (f.isNew || recheck)) {
                String filePath = f.getPath();
                // Each branch either fills this cover location or reuses a file already there.
                String coverPath = PATH.getCoverPath(filePath);
                // Chooses the branch and is later stored as the item's mType.
                int type = f.displayType();
                // 解析文件设置书籍信息
                switch (type)
                {
                    case 2:
                    {
                        // A cover is extracted only when none exists yet at coverPath, so a
                        // re-import reuses the earlier cover.
                        bi = new BookItem(filePath);
                        File cacheFile = new File(coverPath);
                        if (!cacheFile.exists())
                        {
                            // The temp name is the temp directory plus the path's String hashCode,
                            // so one book path always maps to the same temp file.
                            String destPath = PATH.getCoverTempDir() + bi.mFile.hashCode();

                            // On false the conversion is skipped, yet mCoverPath is still set
                            // below.
                            boolean result = core.extractCover(bi.mFile, destPath);
                            if (result) {
                                try {
                                    // The temp file is removed only after conversion succeeds; a
                                    // conversion exception is logged and the import continues.
                                    BitmapUtil.convertCover(destPath, coverPath);
                                    FILE.delete(destPath);
                                } catch (Exception e) {
                                    ErrorLogger.logError(e);
                                }
                            }
                        }
                        bi.mCoverPath = coverPath;
                    }
                        break;
                    case 12:
                    {
                        //添加一个纪录到pdf数据库中
                        if (!PDFBooksAdapter.getInstance().isFileIdentityExist(filePath)) {
                            // A file identity already in the PDF store is not added again, but
                            // both paths set handled, so a repeat import still returns true.
                            Book_PDF pdfBook = PDFBooksAdapter.getInstance().addBookToLocalBookStore(filePath, isPrecached);
                            pdfBook.toBookItem().mCoverPath = pdfBook.getCoverPath();
                            handled = true;
                        }
                        else {
                            handled = true;
                        }
                    }
                        break;
                    // Types 8, 9 and 10 take a prepared cover by moving it from the cover source
                    // path onto coverPath when it exists.
                    case 8:
                    case 9:
                    case 10:
                    {
                        bi = new BookItem(filePath);
                        File sourceSign = new File(PATH.getCoverSourcePath(filePath));
                        File destSign = new File(coverPath);
                        if (sourceSign.exists()) {
                            sourceSign.renameTo(destSign);
                        }
                        bi.mCoverPath = coverPath;
                    }
                        break;
                    case 5:
                    {
                        bi = new BookItem(filePath);
                        // When no properties come back the item keeps its defaults and bookType
                        // stays -1, which still allows cover extraction.
                        Book_Property property = LayoutCore.getFileBookProperty(filePath);
                        int bookType = -1;
                        if (property != null) {
                            bi.mAuthor = property.getBookAuthor();
                            bi.mBookID = property.getBookId();
                            bi.mName = property.getBookName();
                            bookType = property.getZYBookType();
                            switch (bookType) {
                                // Book type 1 copies the magazine id and name into the resource
                                // fields.
                                case 1:
                                    bi.mResourceType = bookType;
                                    bi.mResourceId = property.getBookMagazineId();
                                    bi.mResourceName = property.getBookMagazineName();
                                    break;
                                case 2:
                                {
                                    // 漫画交由漫画模块处理
                                    int cartoonPaintId = property.getCartoonPaintId();
                                    // The book id is passed as a string with the paint id;
                                    // returning here skips the cover, the shelf insert and the
                                    // feature task.
                                    CartoonUtils.relocateBookFile(filePath, String.valueOf(bi.mBookID), cartoonPaintId, 1);
                                    return true;
                                }
                                default:
                                    break;
                            }
                        }
                        // Same one-time cover extraction as type 2.
                        if (!new File(coverPath).exists() && bookType != 2)
                        {
                            String destPath = PATH.getCoverTempDir() + bi.mFile.hashCode();

                            boolean result = core.extractCover(bi.mFile, destPath);
                            if (result) {
                                try {
                                    BitmapUtil.convertCover(destPath, coverPath);
                                    FILE.delete(destPath);
                                } catch (Exception e) {
                                    ErrorLogger.logError(e);
                                }
                            }
                        }
                        bi.mCoverPath = coverPath;
                    }
                        break;
                    default:
                        // Other types get a plain BookItem with no cover path assigned here.
                        bi = new BookItem(filePath);
                        break;
                }

                // Items named help are not inserted and fall to the handled result; a null mName
                // would throw here and the outer catch would return false.
                if (bi != null && !bi.mName.equals("help")) {
                    bi.mType = type;
                    // The read time is the import moment, and the class is reset to the default
                    // shelf group before the precached check may replace it.
                    bi.mReadTime = System.currentTimeMillis();
                    bi.mClass = "书架";
                    
                    // For PDB files the resource id, name and type are read again from the file
                    // properties, overwriting values from the type 5 branch.
                    if (f.isPdb())
                    {
                        //设置一下PDB的集合ID和PDB的集合名称
                        Book_Property prop = LayoutCore.getFileBookProperty(f.getPath());
                        if (prop != null)
                        {
                            bi.mResourceId = prop.getBookMagazineId();
                            bi.mResourceName = prop.getBookMagazineName();
                            bi.mResourceType = prop.getZYBookType();
                        }
                    }

                    // Precached imports group by parent folder: for /sdcard/novels/a.txt with
                    // storage dir /sdcard, parent novels differs from sdcard, so mClass becomes
                    // novels and localInsertBook is called with 3; a file directly in /sdcard uses
                    // insertBook.
                    if (isPrecached) {
                        // 支持二级目录
                        String[] fileSub = bi.mFile.split("/");
                        String[] storageDirSub = SDCARD.getStorageDir().split(
                                "/");
                        // Stays "0" when the storage path splits to an empty array, as "/" does.
                        String storageDirName = "0";

                        if (storageDirSub.length > 0) {
                            storageDirName = storageDirSub[storageDirSub.length - 1];
                        }

                        // The length check guarantees a parent segment exists before indexing
                        // length - 2.
                        if (fileSub.length >= 2
                                && !storageDirName.equals(fileSub[fileSub.length - 2])) {
                            bi.mClass = fileSub[fileSub.length - 2];

                            dbAdapter.localInsertBook(
                                    bi, 3);

                        } else
                            dbAdapter.insertBook(bi);
                    } else
                        dbAdapter.insertBook(bi);
                    // Feature task 28 is queued after each shelf insert.
                    TaskMgr.getInstance().addFeatureTask(
                            28);
                    ret = true;
                } else {
                	
                	ret = handled;
                }
            }
        } catch (Exception e) {
            // Only the message is logged, and the method returns false.
            LOG.E("LOG", "LocalTryStream tryAnalyBook Error:" + e.getMessage());
        }

        return ret;
    }
    

    /**
     * 将文件索引中的书籍加入书架
     *
     * @param f the f
     * @param recheck the recheck
     * @param isPrecached the precached
     * @return true, if successful
     */
    public boolean analyBookIndexItem(FileIndexBook f, boolean recheck, boolean isPrecached) {
        // Mirrors analyBookStream for a file-index entry; the differences are selection by
        // f.selected, recording with f.fileType, and the PDB check through
        // LocalBookFile.getFileType.
        boolean ret = false;
        BookItem bi = null;
        try {
            File file = new File(f.filePath);
            // A missing file only skips the size record; the import below does not depend on it.
            if (file.exists())
            {
                ReferrerStore.record(f.fileType, file.length());
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        boolean handled = false;
        try {
            // Entries are imported only when selected or when recheck is forced.
            if (f != null && (f.selected || recheck)) {
                String filePath = f.filePath;
                String coverPath = PATH.getCoverPath(filePath);
                // Chooses the branch and becomes mType, exactly as in analyBookStream.
                int type = f.displayType();
                // 解析文件设置书籍信息
                switch (type)
                {
                    case 2:
                    {
                        bi = new BookItem(filePath);
                        File cacheFile = new File(coverPath);
                        // The cover is extracted only once; an existing file at coverPath is
                        // reused.
                        if (!cacheFile.exists())
                        {
                            String destPath = PATH.getCoverTempDir() + bi.mFile.hashCode();

                            // On failure no conversion happens, but mCoverPath is still assigned.
                            boolean result = core.extractCover(bi.mFile, destPath);
                            if (result) {
                                try {
                                    // Temp file removal follows a successful conversion; a
                                    // conversion exception is only logged.
                                    BitmapUtil.convertCover(destPath, coverPath);
                                    FILE.delete(destPath);
                                } catch (Exception e) {
                                    ErrorLogger.logError(e);
                                }
                            }
                        }
                        bi.mCoverPath = coverPath;
                    }
                        break;
                    case 12:
                    {
                        //添加一个纪录到pdf数据库中
                        if (!PDFBooksAdapter.getInstance().isFileIdentityExist(filePath)) {
                            // An identity already in the PDF store is skipped, and either path
                            // reports success through handled.
                            Book_PDF pdfBook = PDFBooksAdapter.getInstance().addBookToLocalBookStore(filePath, isPrecached);
                            pdfBook.toBookItem().mCoverPath = pdfBook.getCoverPath();
                            handled = true;
                        }
                        else {
                            handled = true;
                        }
                    }
                        break;
                    case 8:
                    case 9:
                    case 10:
                    {
                        bi = new BookItem(filePath);
                        File sourceSign = new File(PATH.getCoverSourcePath(filePath));
                        File destSign = new File(coverPath);
                        if (sourceSign.exists()) {
                            // The prepared cover is moved only when it exists at the source path.
                            sourceSign.renameTo(destSign);
                        }
                        bi.mCoverPath = coverPath;
                    }
                        break;
                    case 5:
                    {
                        bi = new BookItem(filePath);
                        // Missing properties leave bookType at -1 and the item at its defaults.
                        Book_Property property = LayoutCore.getFileBookProperty(filePath);
                        int bookType = -1;
                        if (property != null) {
                            bi.mAuthor = property.getBookAuthor();
                            bi.mBookID = property.getBookId();
                            bi.mName = property.getBookName();
                            bookType = property.getZYBookType();
                            switch (bookType) {
                                case 1:
                                    bi.mResourceType = bookType;
                                    bi.mResourceId = property.getBookMagazineId();
                                    bi.mResourceName = property.getBookMagazineName();
                                    break;
                                case 2:
                                {
                                    // 漫画交由漫画模块处理
                                    int cartoonPaintId = property.getCartoonPaintId();
                                    // Handing off to the cartoon module ends the import with true
                                    // before any shelf insert.
                                    CartoonUtils.relocateBookFile(filePath, String.valueOf(bi.mBookID), cartoonPaintId, 1);
                                    return true;
                                }
                                default:
                                    break;
                            }
                        }
                        // Same one-time extraction as the type 2 branch.
                        if (!new File(coverPath).exists() && bookType != 2)
                        {
                            String destPath = PATH.getCoverTempDir() + bi.mFile.hashCode();

                            boolean result = core.extractCover(bi.mFile, destPath);
                            if (result) {
                                try {
                                    BitmapUtil.convertCover(destPath, coverPath);
                                    FILE.delete(destPath);
                                } catch (Exception e) {
                                    ErrorLogger.logError(e);
                                }
                            }
                        }
                        bi.mCoverPath = coverPath;
                    }
                        break;
                    default:
                        bi = new BookItem(filePath);
                        break;
                }

                // Null items and items named help return handled, which is true only after type
                // 12.
                if (bi != null && !bi.mName.equals("help")) {
                    bi.mType = type;
                    bi.mReadTime = System.currentTimeMillis();
                    bi.mClass = "书架";
                    
                    // File type 5 triggers the same resource-field refresh as the PDB check in
                    // analyBookStream.
                    if (LocalBookFile.getFileType(f.filePath) == 5)
                    {
                        //设置一下PDB的集合ID和PDB的集合名称
                        Book_Property prop = LayoutCore.getFileBookProperty(f.filePath);
                        if (prop != null)
                        {
                            bi.mResourceId = prop.getBookMagazineId();
                            bi.mResourceName = prop.getBookMagazineName();
                            bi.mResourceType = prop.getZYBookType();
                        }
                    }

                    // Same parent-folder grouping: a file outside the storage root's own folder
                    // goes into a class named after its parent and through localInsertBook with 3.
                    if (isPrecached) {
                        // 支持二级目录
                        String[] fileSub = bi.mFile.split("/");
                        String[] storageDirSub = SDCARD.getStorageDir().split(
                                "/");
                        String storageDirName = "0";

                        if (storageDirSub.length > 0) {
                            storageDirName = storageDirSub[storageDirSub.length - 1];
                        }

                        if (fileSub.length >= 2
                                && !storageDirName.equals(fileSub[fileSub.length - 2])) {
                            bi.mClass = fileSub[fileSub.length - 2];

                            dbAdapter.localInsertBook(
                                    bi, 3);

                        } else
                            dbAdapter.insertBook(bi);
                    } else
                        dbAdapter.insertBook(bi);
                    // Queues feature task 28 after each shelf insert, as the stream import does.
                    TaskMgr.getInstance().addFeatureTask(
                            28);
                    ret = true;
                } else {
                    
                    ret = handled;
                }
            }
        } catch (Exception e) {
            // Logged with the message only; the method returns false.
            LOG.E("LOG", "LocalTryStream tryAnalyBook Error:" + e.getMessage());
        }

        return ret;
    }
    
}
