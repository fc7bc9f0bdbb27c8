package com.torbedor.iReader.local.fileindex;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.local.filelocal.FilePathUtil;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.bookfile.FileCopier;
import app.bookfile.LocalBookImporter;
import app.bookmodel.LocalBookFile;
import logging.ErrorLogger;

/**
 * The work on the smart-import index: rescanning it, putting its books on the shelf, deleting,
 * renaming and dropping entries, and ordering it with its labels. Long work runs on a new thread
 * and reports through the given listener; clearing importing (removing) or deleting stops a run
 * after the current book.
 */
public class FileIndexManager {

    private static FileIndexManager instance;

    /** True while books are being deleted; clearing it stops the deletion. */
    public volatile boolean deleting;
    /** True while books are being put on the shelf; clearing it stops the import. */
    public volatile boolean removing;

    private FileIndexManager() {
    }

    public static synchronized FileIndexManager getInstance() {
        if (instance == null) {
            instance = new FileIndexManager();
        }
        return instance;
    }

    /** Drops the index and scans the storage again; the scanner's listener gets the new list. */
    public void reset() {
        FileIndexScanner.start();
    }

    /**
     * Puts the books on the shelf. With recheck false only the ticked (selected) ones go; isPrecached
     * classes each book by its folder. The listener hears the books that went, now imported.
     */
    public void importBooks(final ArrayList<FileIndexBook> books, final ScanCallback callback, final boolean recheck,
                            final boolean isPrecached) {
        if (books == null || books.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                removing = true;
                if (callback != null) {
                    callback.onScanStart();
                }
                ArrayList<FileIndexBook> added = new ArrayList<FileIndexBook>();
                try {
                    LocalBookImporter importer = new LocalBookImporter();
                    for (int i = 0; i < books.size() && removing; i++) {
                        FileIndexBook book = books.get(i);
                        if (!book.isLabel() && importer.analyBookIndexItem(book, recheck, isPrecached)) {
                            book.imported = true;
                            book.selected = false;
                            added.add(book);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                } finally {
                    removing = false;
                    if (callback != null) {
                        callback.onScanComplete(added, added.size());
                    }
                }
            }
        }).start();
    }

    /**
     * Asks, on the activity, before deleting the books' files and shelf records. With onlyBook every
     * given book goes, else only the ticked ones. The listener hears the books deleted.
     */
    public void deleteBooks(Activity activity, final ArrayList<FileIndexBook> books, final DeleteCallback callback,
                            final boolean onlyBook) {
        if (books == null || books.isEmpty()) {
            return;
        }
        ActivityBase host = (ActivityBase) activity;
        host.showDialog(new ListenerDialogEvent() {
            @Override
            public void onEvent(int btnType, Object data, Object extra, int position) {
                if (btnType != ListenerDialogEvent.EVENT_CANCEL && Boolean.TRUE.equals(data)) {
                    deleteBooks(books, callback, onlyBook);
                }
            }
        }, null);
        Message msg = host.getHandler2().obtainMessage();
        msg.what = 3100;
        msg.obj = new String[]{IreaderApplication.getInstance().getString(R.string.public_remove_confirm),
                IreaderApplication.getInstance().getString(R.string.file_delete)};
        host.getHandler2().sendMessage(msg);
    }

    void deleteBooks(final ArrayList<FileIndexBook> books, final DeleteCallback callback, final boolean onlyBook) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleting = true;
                if (callback != null) {
                    callback.onDeleteStart();
                }
                ArrayList<FileIndexBook> deleted = new ArrayList<FileIndexBook>();
                try {
                    FileCopier copier = new FileCopier();
                    for (int i = 0; i < books.size() && deleting; i++) {
                        FileIndexBook book = books.get(i);
                        if (!book.isLabel() && (onlyBook || book.selected) && copier.deleteFile(new File(book.filePath))) {
                            DBAdapter.getInstance().deleteBook(book.filePath);
                            deleted.add(book);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                } finally {
                    deleting = false;
                    if (callback != null) {
                        callback.onDeleteComplete(deleted, deleted.size());
                    }
                }
            }
        }).start();
    }

    /** Reports the index entries whose files are among the given (deleted) local files. */
    public void removeBooks(final ArrayList<FileIndexBook> index, final ArrayList<LocalBookFile> files,
                            final DeleteCallback callback) {
        if (index == null || index.isEmpty() || files == null || files.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FileIndexBook> matched = new ArrayList<FileIndexBook>();
                for (LocalBookFile file : files) {
                    for (FileIndexBook book : index) {
                        if (!book.isLabel() && file.getPath().equals(book.filePath)) {
                            matched.add(book);
                            break;
                        }
                    }
                }
                if (callback != null) {
                    callback.onDeleteComplete(matched, matched.size());
                }
            }
        }).start();
    }

    /** Asks for a new name for the book's file and renames it; the listener hears the new path. */
    public void changePath(Activity activity, final FileIndexBook book, final FileIndexRenameListener listener) {
        if (book == null || book.filePath == null) {
            return;
        }
        File file = new File(book.filePath);
        new BookInfoLoader(activity, book.filePath, file.getParent() + File.separator, book.name,
                new BookInfoLoader.BookInfoCallback() {
                    @Override
                    public void onResult(String path) {
                        if (listener != null) {
                            listener.onRenamed(book, path);
                        }
                    }
                });
    }

    /** Points the entry of oldPath at newPath and tells the listener. */
    public void renameBook(final String oldPath, final ArrayList<FileIndexBook> books, final String newPath,
                           final FileIndexRenameListener listener) {
        if (TextUtils.isEmpty(oldPath) || books == null || books.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (FileIndexBook book : books) {
                    if (!book.isLabel() && oldPath.equals(book.filePath)) {
                        book.setFile(new File(newPath));
                        if (listener != null) {
                            listener.onRenamed(book, newPath);
                        }
                        break;
                    }
                }
            }
        }).start();
    }

    /** Sorts the books (1 name, 2 time, 3 size) and heads them with that order's labels. */
    void sortBooks(ArrayList<FileIndexBook> books, int sortType) {
        Comparator<FileIndexBook> comparator = SignImageListener.createComparator(sortType, true);
        if (comparator == null || books.isEmpty()) {
            return;
        }
        Collections.sort(books, comparator);
        if (sortType == 1) {
            persistSortedList(books);
        } else if (sortType == 2) {
            persistList(books);
        }
    }

    /** Heads a list in name order with letter labels ('#' for names not starting A to Z). */
    public void persistSortedList(ArrayList<FileIndexBook> books) {
        addLabels(books, true);
    }

    /** Heads a list in time order with time-range labels (1 a day ... 4 older). */
    public void persistList(ArrayList<FileIndexBook> books) {
        addLabels(books, false);
    }

    private void addLabels(ArrayList<FileIndexBook> books, boolean byLetter) {
        char last = 0;
        long[] bounds = FilePathUtil.getRecentTimeBounds();
        for (int i = 0; i < books.size(); i++) {
            FileIndexBook book = books.get(i);
            char label;
            if (byLetter) {
                label = TextUtils.isEmpty(book.pinyin) ? '#' : Character.toUpperCase(book.pinyin.charAt(0));
                if (label < 'A' || label > 'Z') {
                    label = '#';
                }
            } else {
                label = FilePathUtil.getTimeRangeCode(bounds, book.modifiedTime);
            }
            if (label != last) {
                books.add(i, new FileIndexBook(label));
                i++;
                last = label;
            }
        }
    }

    /** Told when books start going on the shelf and which went. */
    public interface ScanCallback {
        void onScanStart();

        void onScanComplete(ArrayList<FileIndexBook> books, int count);
    }

    /** Told when a deletion starts and which books it deleted (or dropped). */
    public interface DeleteCallback {
        void onDeleteStart();

        void onDeleteComplete(ArrayList<FileIndexBook> books, int count);
    }

    /** Told the new path of a renamed book. */
    public interface FileIndexRenameListener {
        void onRenamed(FileIndexBook book, String newPath);
    }
}
