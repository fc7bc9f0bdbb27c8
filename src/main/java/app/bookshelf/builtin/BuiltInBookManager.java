/*
 * Lazily created singleton that installs the books and themes shipped with the app.
 * initInternalBooks must run before importBooks. It restores the saved set of built-in book ids,
 * parses the bundled XML list into bookEntries, selectedBookFiles and bookListVersion, and sets
 * needsUpdate when that version differs from the stored one. It also makes sure a placeholder
 * shelf row exists. importBooks then copies each listed book and cover from assets, inserts the
 * books into the database, and stores the version only when no entry was skipped. copyCoverFiles
 * and copyThemeAssets copy other bundled files on their own.
 */
package app.bookshelf.builtin;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookshelfItemInitializer;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;

import logging.ErrorLogger;
import app.bookmodel.BookInfo;
import app.bookmodel.LocalBookFile;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public final class BuiltInBookManager {
    public static final String NET_BOOK_PATH_KEY = "Net_Book_Path";

    private static volatile BuiltInBookManager instance = null;
    /**
     * Filled by BookListParser during loadBookListXml and cleared at the start of each parse.
     */
    List<BookInfo> bookEntries = new ArrayList<BookInfo>();
    /**
     * File names of the Book entries whose selected flag is "1".
     */
    List<String> selectedBookFiles = new ArrayList<String>();
    /**
     * Ids of books inserted by importBooks. Null until importBooks runs with needsUpdate true, and
     * never cleared afterwards, so it grows across calls.
     */
    private List<Integer> bookIds;
    /**
     * Book ids installed so far, kept as strings and saved comma-separated under
     * "file_internal_books".
     */
    private HashSet<String> bookIdSet = new HashSet<String>();
    /**
     * Set by initInternalBooks; while it is false, importBooks only clears bookEntries.
     */
    private boolean needsUpdate = false;
    int bookListVersion;

    private BuiltInBookManager() { }

    /**
     * Double-checked locking; the volatile field keeps a second thread from seeing a half-built
     * instance.
     */
    public static BuiltInBookManager getInstance() {
        if (instance == null) {
            synchronized (BuiltInBookManager.class) {
                if (instance == null) {
                    instance = new BuiltInBookManager();
                }
                return instance;
            }
        }
        return instance;
    }

    public synchronized boolean isFlaggedBook(int bookId) {
        if (bookId == 0) {
            return false;
        }
        int size = selectedBookFiles == null ? 0 : selectedBookFiles.size();
        for (int i = 0; i < size; i++) {
            // Compares file names from the XML list against the decimal text of the id, so id 1234
            // matches only an entry named exactly "1234".
            if (selectedBookFiles.get(i).equals(String.valueOf(bookId))) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean containsBookId(int id) {
        if (id == 0) {
            return false;
        }
        int size = 0;
        if (bookIdSet != null) size = bookIdSet.size();
        if (size == 0) {
            return false;
        }
        // Linear scan that matches the decimal text of the id against each stored string.
        for (Iterator<String> it = bookIdSet.iterator(); it.hasNext(); ) {
            if (it.next().equals(String.valueOf(id))) return true;
        }
        return false;
    }

    public synchronized String appendImageSourceParam(String url, int bookId) {
        // The nested getInstance call returns this same object, and the lock is reentrant, so this
        // does not block.
        boolean containsBookId = BuiltInBookManager.getInstance().containsBookId(bookId);
        String newUrl = url;
        StringBuffer buffer = new StringBuffer();
        if (containsBookId) {
            buffer.append("src=IS");
            // A "?" after the first character means a query already exists: "a.jpg?w=1" becomes
            // "a.jpg?w=1&src=IS", while "a.jpg" becomes "a.jpg?src=IS". For an id not in the set,
            // the url is returned unchanged.
            if (newUrl.indexOf("?") > 0) {
                newUrl = newUrl + "&" + buffer.toString();
            } else {
                newUrl = newUrl + "?" + buffer.toString();
            }
        }
        return newUrl;
    }

    public synchronized void initInternalBooks() {
        BookshelfItemInitializer shelfPopulator = new BookshelfItemInitializer();
        boolean shelfCreated = SPHelperTemp.getInstance().getBoolean(
                "bookshelfItemCreate", false);
        // If the shelf-item table already exists, the flag is only recorded. Otherwise the items
        // are created, and the flag is not set here.
        if (!shelfCreated) {
            if (DBAdapter.getInstance().queryShelfItemTableExist()) {
                SPHelperTemp.getInstance().setBoolean(
                        "bookshelfItemCreate", true);
            } else {
                shelfPopulator.initShelfItems();
            }
        }
        String savedIds = SPHelperTemp.getInstance().getString("file_internal_books", "");
        // An empty saved string leaves the current set as it is; otherwise the set is replaced by
        // the saved ids. split drops trailing empty tokens, so "12,34," gives two ids.
        if (!TextUtils.isEmpty(savedIds)) {
            if (bookIdSet != null) bookIdSet.clear();
            else bookIdSet = new HashSet<String>();
            String[] tokens = savedIds.split(",");
            for (int i = 0; i < tokens.length; i++) {
                bookIdSet.add(tokens[i]);
            }
        }
        // Parsing sets bookListVersion. If the parse fails before the resources element, the
        // previous value stays. On first run that value is 0, which matches the default stored
        // version, so no update is flagged.
        loadBookListXml();
        needsUpdate = SPHelper.getInstance()
                .getInt("file_internal_books_ver", 0) != bookListVersion;
        if (!needsUpdate) return;

        // The placeholder row uses NET_BOOK_PATH_KEY as its path and has shelf weight -1000. It is
        // inserted when missing, and an existing row is repaired when its path is empty or its
        // weight has changed.
        BookItem placeholder = new BookItem();
        placeholder.mFile = NET_BOOK_PATH_KEY;
        placeholder.mType = 13;
        placeholder.mShelfOrderWeight = -1000;
        placeholder.mShelfHide = false;
        BookItem existingBook = DBAdapter.getInstance().queryBook(placeholder.mFile);
        if (existingBook == null) {
            // Rows with a null path are removed before the placeholder is inserted.
            DBAdapter.getInstance().execSQL("delete from booklist where path is null");
            DBAdapter.getInstance().insertBookFirst(placeholder, 100000000, 5);
        } else {
            if (TextUtils.isEmpty(existingBook.mFile) || existingBook.mShelfOrderWeight != -1000) {
                existingBook.mShelfOrderWeight = -1000;
                existingBook.mShelfHide = false;
                existingBook.mFile = placeholder.mFile;
                DBAdapter.getInstance().updateBook(existingBook);
            }
        }
    }

    public synchronized void copyCoverFiles() {
        // All copies share one try, so the first failure skips every copy after it.
        try {
            String dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.cover), dir + "cover.xhtml");
            dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.cover_vertical), dir + "cover_vertical.xhtml");
            dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.cover_en), dir + "cover_en.xhtml");
            dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.cover_vertical_en), dir + "cover_vertical_en.xhtml");
            dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.cover_2), dir + "cover_2.png");
            dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.totalbookdown), dir + "totalbookdown.xhtml");
            dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.totalbookdown_bg), dir + "totalbookdown_bg.jpg");
            dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.totalbookdown_button), dir + "totalbookdown_button.png");
            dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.order), dir + "order.xhtml");
            dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.order_ad), dir + "order_ad.xhtml");
            dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.ditu), dir + "ditu.png");
            dir = PATH.getCoverDir();
            FILE.copy(IreaderApplication.getInstance().getResources().openRawResource(R.raw.adlabel), dir + "adlabel.png");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public synchronized void importBooks() {
        if (!needsUpdate) {
            // Nothing to import, so the parsed entries are dropped.
            bookEntries.clear();
            return;
        }

        int count = bookEntries == null ? 0 : bookEntries.size();
        if (bookIds == null) bookIds = new ArrayList<Integer>();
        int successCount = 0;
        try {
            for (int i = 0; i < count; i++) {
                BookInfo entry = bookEntries.get(i);
                // A null entry ends the loop, which leaves successCount below count, so the
                // version is not saved.
                if (entry == null) {
                    break;
                }
                boolean isCommonBook = entry.selected != null
                        && entry.selected.equals("1");
                // Entries not flagged "1" go to external storage and are skipped when there is no
                // card or not enough space. A skip keeps successCount below count, so the version
                // is not saved and the import runs again next time.
                if (!isCommonBook) {
                    if (!SDCARD.isMounted()) {
                        continue;
                    }
                    if (!SDCARD.hasEnoughSpace()) {
                        continue;
                    }
                }
                String booksPath = isCommonBook ? PATH.getAppBooksDir()
                        : PATH.getBooksDir();
                String coverDir = isCommonBook ? PATH.getAppCoverDir()
                        : PATH.getCoverDir();
                File booksFolder = new File(booksPath);
                if (!booksFolder.exists()) {
                    boolean created = booksFolder.mkdirs();
                    // A folder that cannot be created ends the import at once, before the id list
                    // and the version are saved.
                    if (!created) return;
                }
                String targetBookFile = booksPath + entry.fileName;
                // Two-page entries take the cover name from resPath, others from the book file
                // name: "abc.txt" gives "abc.jpg" in coverDir.
                String coverName = (CartoonUtils.isTwoPageMode(entry.resType) ? FILE
                        .getNameNoPostfix(entry.resPath)
                        : FILE.getNameNoPostfix(targetBookFile)) + ".jpg";
                String targetCoverFile = coverDir + coverName;
                BookItem item = new BookItem(targetBookFile);
                // The file name must contain a dot; otherwise substring throws, and the outer
                // catch ends the import.
                item.mName = Util.getClearBookName(entry.fileName.substring(0, entry.fileName.lastIndexOf(".")));
                item.mAuthor = "";
                item.mCharset = "UTF-16LE";
                item.mType = LocalBookFile.typeOf(entry.fileName);
                item.mResourceType = entry.resType;
                item.mCoverPath = targetCoverFile;
                item.mShelfHide = entry.display == 1;
                item.mBookID = TextUtils.isEmpty(entry.bookId) ? 0 : Integer
                        .parseInt(entry.bookId);
                item.mResourceId = entry.resourceId;
                item.mResourceName = entry.resourceName;
                File bookFileHandle = new File(targetBookFile);
                // Existing files are kept, so a re-import after a version change does not
                // overwrite them. Two-page entries copy no book file here; CartoonUtils creates
                // them below.
                if (!bookFileHandle.exists()) {
                    if (!CartoonUtils.isTwoPageMode(entry.resType)) {
                        InputStream in = IreaderApplication.getInstance().getAssets()
                                .open(entry.resPath);
                        try {
                            FILE.writeFile(in, targetBookFile);
                        } finally {
                            if (in != null) {
                                in.close();
                            }
                        }
                    }
                }
                File coverFileHandle = new File(targetCoverFile);
                if (!coverFileHandle.exists()) {
                    InputStream in = IreaderApplication.getInstance().getAssets()
                            .open(entry.coverName);
                    try {
                        FILE.writeFile(in, targetCoverFile);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                }

                long result = -1;
                DBAdapter db = DBAdapter.getInstance();
                // The new row gets one less than the current first order value.
                int order = DBAdapter.getInstance().queryFirstOrder();
                if (CartoonUtils.isTwoPageMode(entry.resType)) {
                    if (CartoonUtils.createBookFull(
                            String.valueOf(item.mBookID), 1, 1,
                            item.mName, item.mAuthor) != null) {
                        result = 1;
                    }
                } else {
                    result = db.insertBookFirst(item, --order, 1);
                }
                // Only successful inserts are recorded in bookIds, while successCount counts every
                // entry that reached this point, whether its insert failed or not.
                if (result != -1) {
                    bookIds.add(item.mBookID);
                }
                successCount++;
                if (item.mBookID != 0) {
                    bookIdSet.add(entry.bookId);
                }
            }

            // Joins the ids with commas and drops the last comma: {"12","34"} gives "12,34" or
            // "34,12", since HashSet order is not fixed.
            if (bookIdSet != null && bookIdSet.size() > 0) {
                StringBuilder sb = new StringBuilder();
                Iterator<String> iter = bookIdSet.iterator();
                while (iter.hasNext()) {
                    String bookId = iter.next();
                    sb.append(bookId);
                    sb.append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                SPHelperTemp.getInstance().setString(
                        "file_internal_books", sb.toString());
            }

            // The version is stored only when no entry was skipped, so any skip makes the next run
            // import again.
            if (successCount == count) {
                SPHelper.getInstance().setInt("file_internal_books_ver",
                        bookListVersion);
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    private void loadBookListXml() {
        // Clearing first keeps repeated loads from duplicating entries; on a parse error, the
        // entries read so far stay.
        bookEntries.clear();
        selectedBookFiles.clear();
        InputStream in = null;
        try {
            in = IreaderApplication.getInstance().getResources()
                    .openRawResource(R.raw.internal_books);
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // The handler matches local names, which a parser gives only with namespaces on.
            parserFactory.setNamespaceAware(true);
            SAXParser parser = parserFactory.newSAXParser();
            BookListParser parseHandler = new BookListParser(this);
            parser.parse(in, parseHandler);
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public void copyThemeAssets() {
        int resId = R.array.theme_list3;
        try {
            int currentVer = SPHelper.getInstance().getInt(
                    "file_internal_theme_ver", 0);
            // A stored version of 5 marks the current theme set. Any other value, including the
            // default 0, triggers a fresh copy.
            boolean needsUpgrade = currentVer != 5;

            if (!needsUpgrade) return;

            File themeRoot = new File(PATH.getSharedPrefsDir());
            if (themeRoot.exists()) {
                // the filter deletes old theme files while listing
                themeRoot.list(new ThemeFileFilter(this));
            }
            // Screen sizes not listed keep the theme_list3 default.
            switch (DeviceInfor.getScreenSize()) {
                case THREE:
                case FOUR:
                case FIVE:
                    resId = R.array.theme_list3;
                    break;
                case SEVEN:
                    resId = R.array.theme_list7;
                    break;
                case TEN:
                    resId = R.array.theme_list10;
                    break;
                default:
                    break;
            }
            String[] themeFiles = IreaderApplication.getInstance().getResources().getStringArray(resId);
            for (int i = 0; i < themeFiles.length; i++) {
                InputStream in = IreaderApplication.getInstance().getAssets()
                        .open(themeFiles[i]);
                String destPath = PATH.getSharedPrefsDir() + themeFiles[i];

                try {
                    boolean fileExists = FILE.isExist(destPath);
                    // Files already present are left alone.
                    if (!fileExists) {
                        FILE.writeFile(in, destPath);
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }
            // Reached only after every file was handled. An exception skips this line, so the next
            // call deletes the theme files and copies them again.
            SPHelper.getInstance().setInt("file_internal_theme_ver", 5);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<Integer> getBookIds() {
        return bookIds;
    }
}
