package app.bookfile;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;

/**
 * The Class BookFileManager.
 * 主要管理本地书籍文件 删除，重命名 书籍删除
 */
public final class BookFileManager {

    /** The adapter. */
    private DBAdapter dbAdapter;
    
    /**
     * Instantiates a new book file manager.
     */
    public BookFileManager() {
        dbAdapter = DBAdapter.getInstance();
    }

    /**
     * Delete book and file
     * 同时删除书籍文件, 封面文件，缓存文件，书架数据库
     * 
     * @param filePath the file path
     * @return true, if successful
     */
    public boolean deleteBookAndFiles(String filePath) {
        // The result reflects only the database delete. The book, cover and cache files are
        // deleted regardless, and their outcomes are ignored.
        boolean retValue = false;
        String cachePath = PATH.getBookCachePath(filePath);
        // The cache file is the book cache path plus ".cache", matching renameBook.
        cachePath += ".cache";
        String coverPath = PATH.getCoverPath(filePath);

        // 删除书籍数据库 书籍文件 封面文件 缓存文件
        retValue = dbAdapter.deleteBook(filePath);
        FILE.delete(filePath);

        FILE.delete(coverPath);

        FILE.delete(cachePath);


        return retValue;
    }

    /**
     * Rename book,change the book name.
     *
     * @param oldFileName the old book file name
     * @param newFileName the new book file name
     * @return true, if successful
     */
    public boolean renameBook(String oldFileName, String newFileName) {
        boolean retValue = false;
        String oldCachePath = PATH.getBookCachePath(oldFileName);
        oldCachePath += ".cache";
        String newCachePath = PATH.getBookCachePath(newFileName);
        newCachePath += ".cache";
        PATH.getCoverPath(oldFileName);
        // Read before the rename, since the record is looked up by the old file name.
        BookItem bookItem = dbAdapter.queryBook(oldFileName);

        // 更换书籍文件名 缓存文件名
        retValue = FILE.rename(oldFileName, newFileName);
        // The cache file follows only if the book file rename succeeded; its own result is
        // ignored.
        if (retValue) {
            FILE.rename(oldCachePath, newCachePath);

        }
        // With no shelf record the result is the file rename alone. With one, it also requires the
        // update to change at least one row.
        if (bookItem != null && retValue) {
            bookItem.setFileName(newFileName);
            if (dbAdapter.updateBook(bookItem) > 0) {
                retValue = true;
            } else {
                retValue = false;
            }
        }
        return retValue;
    }

}
