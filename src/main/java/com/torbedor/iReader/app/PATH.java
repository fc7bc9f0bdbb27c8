package com.torbedor.iReader.app;

import android.content.Context;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.SDCARD;

import java.io.File;

/**
 * Where the app keeps its files. User data (books, covers, fonts, skins, backups, caches) lies in
 * the "iReader" folder of the shared storage, or of the app's own folder when no storage is
 * mounted; private data (plug-ins, monitor logs, temp files) in the app's own folder. Every
 * folder path ends with "/".
 */
public class PATH {

    public static String sharedPrefsDir;

    public static String databasesDir;

    private static final String WORK_NAME = "iReader/";

    private static Context context() {
        return IreaderApplication.getInstance();
    }

    private static String dir(String path) {
        return path.endsWith("/") ? path : path + "/";
    }

    public static String getDataDataDir() {
        return dir(context().getApplicationInfo().dataDir);
    }

    public static String getAppDataDir() {
        return dir(context().getFilesDir().getAbsolutePath());
    }

    public static String getWorkDir() {
        if (SDCARD.isMounted()) {
            return SDCARD.getStorageDir() + WORK_NAME;
        }
        return getAppDataDir() + WORK_NAME;
    }

    public static String getSharedPrefsDir() {
        return sharedPrefsDir != null ? sharedPrefsDir : getDataDataDir() + "shared_prefs/";
    }

    public static String getDatabasesDir() {
        return databasesDir != null ? databasesDir : getDataDataDir() + "databases/";
    }

    public static String getDatabaseDir() {
        return getDatabasesDir();
    }

    public static String getBooksDir() {
        return getWorkDir() + "books/";
    }

    public static String getBookDir() {
        return getBooksDir();
    }

    /** The folder that store downloads are saved to. */
    public static String getStoreDownloadDir() {
        return getBooksDir();
    }

    public static String getAppBooksDir() {
        return getAppDataDir() + "books/";
    }

    public static String getCoverDir() {
        return getWorkDir() + "covers/";
    }

    public static String getAppCoverDir() {
        return getAppDataDir() + "covers/";
    }

    public static String getCacheDir() {
        return getWorkDir() + "cache/";
    }

    public static String getCoverTempDir() {
        return getCacheDir() + "covertmp/";
    }

    public static String getImageSaveDir() {
        return getCacheDir() + "images/";
    }

    public static String getFeedbackDir() {
        return getCacheDir() + "feedback/";
    }

    public static String getSortDir() {
        return getCacheDir() + "sort/";
    }

    public static String getBackupDir() {
        return getWorkDir() + "backup/";
    }

    public static String getBaiduConfigBak() {
        return getBackupDir() + "config.bak";
    }

    public static String getFontDir() {
        return getWorkDir() + "fonts/";
    }

    public static String getSkinsDir() {
        return getWorkDir() + "skins/";
    }

    public static String getSkinDir() {
        return getSkinsDir();
    }

    public static String getLogsDir() {
        return getWorkDir() + "logs/";
    }

    public static String getNoteBook() {
        return getWorkDir() + "notes/";
    }

    public static String getIDownDir() {
        return getWorkDir() + "download/";
    }

    public static String getRecommendDir() {
        return getWorkDir() + "recommend/";
    }

    public static String getRecommendSubDir(String name) {
        return getRecommendDir() + name + "/";
    }

    /** Marks a recommendation folder as withdrawn. */
    public static String getRmdDelPath(String name) {
        return getRecommendSubDir(name) + "del";
    }

    public static String getChapDir() {
        return getWorkDir() + "chaps/";
    }

    public static String getCartoonDir() {
        return getWorkDir() + "cartoon/";
    }

    public static String getPluginsRootDir() {
        return getAppDataDir() + "plugins/";
    }

    public static String getPluginDir() {
        return getPluginsRootDir();
    }

    public static String getMtDir() {
        return getAppDataDir() + "mt/";
    }

    public static String getAppTmpDir() {
        return getAppDataDir() + "tmp/";
    }

    public static String getHtmlDir() {
        return getAppDataDir() + "html/";
    }

    public static String getStoreNavDataPath() {
        return getAppDataDir() + "store_nav.dat";
    }

    public static String getWebSecondDataPath() {
        return getAppDataDir() + "web_second.dat";
    }

    public static String getPdfDir() {
        return getAppDataDir() + "pdf/";
    }

    public static String getPdfDataDir() {
        return getPdfDir() + "data/";
    }

    public static String getPdfAnnoDir() {
        return getPdfDir() + "anno/";
    }

    public static String getPdfLibPath() {
        return getPdfDir() + "libpdf.so";
    }

    public static String getPdfMetaPath() {
        return getPdfDir() + "pdf.meta";
    }

    public static String getPdfPluginDir() {
        return getPluginsRootDir() + "pdf/";
    }

    public static String getPdfPluginLibPath() {
        return getPdfPluginDir() + "libpdf.so";
    }

    public static String getPdfPluginMetaPath() {
        return getPdfPluginDir() + "pdf.meta";
    }

    // ---- files that belong to one book (by its path) ----

    /** A book name as shown, without the quotation marks around it, e.g. "《Name》" gives "Name". */
    public static String getBookNameNoQuotation(String name) {
        return name == null ? "" : name.replaceAll("[《》\"“”]", "");
    }

    private static String bookName(String bookPath) {
        return FILE.getNameNoPostfix(bookPath);
    }

    public static String getCoverPath(String bookPath) {
        return getCoverDir() + bookName(bookPath) + ".jpg";
    }

    public static String getCoverJpgPath(String bookPath) {
        return getCoverPath(bookPath);
    }

    public static String getCoverJpgFor(String bookPath) {
        return getCoverPath(bookPath);
    }

    public static String m(String bookPath) {
        return getCoverPath(bookPath);
    }

    public static String v(String bookPath) {
        return getCoverPath(bookPath);
    }

    public static String getBookIconPath(String bookPath) {
        return getCoverPath(bookPath);
    }

    /** Present when the cover was taken from the book file itself. */
    public static String getCoverSourcePath(String bookPath) {
        return getCoverPath(bookPath) + ".src";
    }

    /** The reading engine's layout cache of a book. */
    public static String getBookCachePath(String bookPath) {
        return getCacheDir() + "book/" + MD5.md5(bookPath);
    }

    public static String getCacheFileFor(String bookPath) {
        return getBookCachePath(bookPath);
    }

    public static String getHhcPath(String bookPath) {
        return getCacheDir() + "chm/" + MD5.md5(bookPath) + ".hhc";
    }

    public static String getCacheFileByMd5(String key) {
        return getCacheDir() + MD5.md5(key);
    }

    /** A download in progress: the book file beside it is not complete yet. */
    public static String getTempPath(String bookPath) {
        return bookPath + ".tmp";
    }

    public static String getTempFilePath(String bookPath) {
        return getTempPath(bookPath);
    }

    public static String getBookTempPath(String bookPath) {
        return getTempPath(bookPath);
    }

    public static String getExtraPath(String bookPath) {
        return bookPath + ".ext";
    }

    /** Present when the book failed to open last time. */
    public static String getOpenFailPathFor(String bookPath) {
        return bookPath + ".openfail";
    }

    /** Present while a broken book waits to be repaired. */
    public static String getFixPath(String bookPath) {
        return bookPath + ".fix";
    }

    public static boolean isFileAvailable(String bookPath) {
        return FILE.isExist(bookPath) && !FILE.isExist(getTempPath(bookPath));
    }

    // ---- chapters of online books, by book id ----

    public static String getChapPath(int bookId, int chapId) {
        return getChapDir() + bookId + "/" + chapId + ".zyc";
    }

    public static String getChap2Path(int bookId, int chapId) {
        return getChapPath(bookId, chapId);
    }

    public static String getChapterPath(int bookId, int chapId) {
        return getChapPath(bookId, chapId);
    }

    public static String getChapterKey(int bookId, int chapId) {
        return bookId + "_" + chapId;
    }

    /** The chapter index of a path made by getChapPath, or -1. */
    public static int getChapIndexFromPath(String path) {
        String name = FILE.getNameNoPostfix(path);
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getIndexFile(int bookId) {
        return getChapDir() + bookId + "/index";
    }

    // ---- comic chapters, by book id ----

    public static String getCartoonPath(String bookId, String chapId) {
        return getCartoonDir() + bookId + "/" + chapId + ".zyh";
    }

    public static String getChapterPath(String bookId, String chapId) {
        return getCartoonPath(bookId, chapId);
    }

    public static String getChapterFilePath(String bookId, String chapId) {
        return getCartoonPath(bookId, chapId);
    }

    public static String getZyhPath(String bookId, String chapId) {
        return getCartoonPath(bookId, chapId);
    }

    public static String getEpubPath(String bookId, String chapId) {
        return getCartoonPath(bookId, chapId);
    }

    public static String getCartoonChapterPath(String bookId, String chapId) {
        return getCartoonPath(bookId, chapId);
    }

    public static String getCpsPath(String bookId) {
        return getCartoonDir() + bookId + "/" + bookId + ".cps";
    }

    /** Creates the folders the app writes into. */
    public static void createAllDirs() {
        String[] dirs = {getBooksDir(), getCoverDir(), getCacheDir(), getCoverTempDir(), getImageSaveDir(),
                getFeedbackDir(), getSortDir(), getBackupDir(), getFontDir(), getSkinsDir(), getLogsDir(),
                getNoteBook(), getIDownDir(), getRecommendDir(), getChapDir(), getCartoonDir(),
                getPluginsRootDir(), getMtDir(), getAppTmpDir(), getHtmlDir(), getAppBooksDir(), getAppCoverDir()};
        for (String d : dirs) {
            new File(d).mkdirs();
        }
    }
}
