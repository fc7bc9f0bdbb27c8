/*
 * Acts as the single entry point for local book files: scanning a directory, deleting or removing
 * a selection, renaming, matching against the file index, opening a book and raising confirmation
 * dialogs. Each long-running action wraps its arguments in a Runnable task and starts a new
 * Thread, so every listener callback from those tasks runs off the UI thread. DeleteTask and
 * RemoveTask read the shared deleting and removing flags on this singleton between items, so
 * clearing a flag stops a loop early. Dialogs are raised by registering a ListenerDialogEvent with
 * the activity and then posting a message that carries the button labels to the activity's
 * handler.
 */
package com.torbedor.iReader.local.filelocal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.local.fileindex.BookInfoLoader;
import com.torbedor.iReader.local.fileindex.FileIndexBook;
import com.torbedor.iReader.local.fileindex.FileIndexManager;
import com.torbedor.iReader.plugin.fragment.ProxyFragmentActivity;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;

import logging.ErrorLogger;
import app.bookfile.ExtensionFileFilter;
import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

public class LocalBookOpener {
    /**
     * Created lazily by getInstance. The double-checked lock uses FileIndexManager.class as its
     * monitor, not this class.
     */
    private static LocalBookOpener instance = null;

    /**
     * DeleteTask sets this to true when it starts, and its loop continues only while it stays
     * true. Setting it to false stops deletion after the current item.
     */
    public boolean deleting;
    /**
     * RemoveTask sets this to true when it starts, and its loop continues only while it stays
     * true. Clearing it stops processing after the current item.
     */
    public boolean removing;

    private LocalBookOpener() {
        deleting = false;
        removing = false;
    }

    public static LocalBookOpener getInstance() {
        // The second null check inside the lock stops two racing threads from each building an
        // instance.
        if (instance == null) {
            synchronized (FileIndexManager.class) {
                if (instance == null) {
                    instance = new LocalBookOpener();
                }
            }
        }
        return instance;
    }

    /**
     * onStart runs synchronously on the calling thread with force, before the worker thread
     * starts. onFileFound and onFinish later come from the DirectoryScanner thread. force reaches
     * only onStart.
     */
    public void scanDirectory(String dir, Handler handler, DirectoryScanner.ScanListener listener, boolean force) {
        if (listener != null) {
            listener.onStart(force);
        }
        String[] exts = ExtensionFileFilter.DEFAULT_TYPES;
        DirectoryScanner scanner = new DirectoryScanner(dir, exts, listener);
        Thread thread = new Thread(scanner);
        thread.start();
    }

    /**
     * There is no empty check here, unlike removeBooks. An empty list still yields onStart and
     * then onFinish with an empty result. With a null list, DeleteTask logs the failure and still
     * reports an empty result.
     */
    public void deleteBooks(ArrayList<LocalBookFile> selected, DeleteListener listener, boolean cleanAuthor) {
        DeleteTask task = new DeleteTask(this, listener, selected, cleanAuthor);
        Thread deleteThread = new Thread(task);
        deleteThread.start();
    }

    /**
     * activity is cast to ActivityBase without a check, so it must be one. A null or empty
     * selection shows nothing. Otherwise the confirm listener is registered first, then message
     * 3100 is posted with the confirm text and delete label, in that order.
     */
    public void confirmDeleteBooks(Activity activity, ArrayList<LocalBookFile> selected, DeleteListener listener, boolean cleanAuthor) {
        if (selected == null || selected.size() == 0) {
            return;
        }
        String content = IreaderApplication.getInstance().getString(R.string.public_remove_confirm);
        String confirmText = IreaderApplication.getInstance().getString(R.string.file_delete);

        ((ActivityBase) activity).showDialog(
                new DeleteConfirmListener(this, selected, listener, cleanAuthor), null);
        Message msg = ((ActivityBase) activity).getHandler2().obtainMessage();
        msg.what = 3100;
        String[] buttons = {content, confirmText};
        msg.obj = buttons;
        ((ActivityBase) activity).getHandler2().sendMessage(msg);
    }

    /**
     * Puts the books on the shelf through RemoveTask: with cleanAuthor every given book, else only
     * the ticked (isNew) ones; flag classes each book by its folder. A null or empty selection
     * returns silently, so no listener callback fires.
     */
    public void importBooks(ArrayList<LocalBookFile> selected, RemoveListener listener, boolean cleanAuthor, boolean flag) {
        if (selected == null || selected.size() <= 0) {
            return;
        }
        RemoveTask task = new RemoveTask(this, listener, selected, cleanAuthor, flag);
        Thread removeThread = new Thread(task);
        removeThread.start();
    }

    // Inserts a header entry before each group of files sharing the same initial letter.
    public ArrayList<LocalBookFile> addLetterHeaders(ArrayList<LocalBookFile> files) {
        // Returns null, not an empty list, for null or empty input. Otherwise the same list is
        // changed in place and returned.
        if (files == null || files.size() <= 0) {
            return null;
        }
        try {
            // Holds the last header inserted. A new header is added whenever an item's label
            // differs from it, so only adjacent items share a header, and a letter that reappears
            // later gets a second header.
            LocalBookFile prevHeader = null;
            for (int i = 0; i < files.size(); i++) {
                LocalBookFile item = files.get(i);
                if (item.isDirectory()) {
                    // The group label is written into each item's author field, overwriting its
                    // previous value. Directories get the localized dir string instead of a
                    // letter.
                    item.author = IreaderApplication.getInstance().getString(R.string.dir);
                } else {
                    // Files get the uppercase first letter of pinyinName, or '#' when the name is
                    // empty or the letter is outside A to Z. For example, pinyin names apple,
                    // avocado and 9lives give labels A, A and #.
                    char letter = '#';
                    if (!TextUtils.isEmpty(item.pinyinName)) {
                        letter = Character.toUpperCase(item.pinyinName.charAt(0));
                        if (letter < 'A' || letter > 'Z') {
                            letter = '#';
                        }
                    }
                    item.author = String.valueOf(letter);
                }
                if (prevHeader == null || !item.author.equals(prevHeader.author)) {
                    prevHeader = new LocalBookFile();
                    prevHeader.author = item.author;
                    prevHeader.state = 1;
                    // Inserting at i pushes the current item to i+1, and this increment plus the
                    // loop's own increment step past it. The example above becomes: header A,
                    // apple, avocado, header #, 9lives.
                    files.add(i, prevHeader);
                    i++;
                }
            }
        } catch (Exception e) {
            // A failure is only logged, and the partly processed list is still returned.
            ErrorLogger.log(e);
        }
        return files;
    }

    /**
     * A null file returns with no callback. The BookInfoLoader is created but not kept; its result
     * path reaches listener.onRenamed through InfoCallback, paired with this file.
     */
    public void loadBookInfo(Context context, LocalBookFile file, RenameListener listener) {
        if (file == null) {
            return;
        }
        String dirPath = file.getDirPath();
        String filePath = file.getPath();
        String fileName = file.getName();
        new BookInfoLoader(context, filePath, dirPath, fileName, new InfoCallback(this, listener, file));
    }

    /**
     * An empty oldPath or an empty list returns without any callback. newPath is not checked here.
     */
    public void renameBook(String oldPath, ArrayList<LocalBookFile> files, String newPath, RenameListener listener) {
        if (TextUtils.isEmpty(oldPath)) return;
        if (files == null || files.size() == 0) return;
        RenameTask task = new RenameTask(this, files, oldPath, newPath, listener);
        Thread renameThread = new Thread(task);
        renameThread.start();
    }

    /**
     * Both lists must be non-empty, or nothing runs and the listener hears nothing. CollectTask
     * then calls only onFinish, never onStart.
     */
    public void collectRelatedBooks(ArrayList<LocalBookFile> files, ArrayList<FileIndexBook> indexed, DeleteListener listener) {
        if (files == null || files.size() == 0) return;
        if (indexed == null || indexed.size() == 0) return;
        CollectTask task = new CollectTask(this, files, indexed, listener);
        Thread collectThread = new Thread(task);
        collectThread.start();
    }

    /** Opens a file in the text reader, which also reads archives. */
    public void openBook(Activity activity, String filePath) {
        openBook(activity, 0, filePath, Activity_BookBrowser_TXT.class);
    }

    /**
     * For a file that exists, the call ends if CartoonUtils opens it as a local cartoon. A missing
     * file is looked up in the book database by path, and a downloaded cartoon entry also ends the
     * call. All other cases start targetClass with the path in the FilePath extra.
     */
    public void openBook(Activity activity, int what, String filePath, Class<?> targetClass) {
        if (FILE.isExist(filePath)) {
            if (CartoonUtils.openLocalCartoon(filePath)) return;
        } else {
            BookItem bookItem = DBAdapter.getInstance().queryBook(filePath);
            if (CartoonUtils.isBookDownloaded(bookItem)) {
                // parseOpenPosition must return at least two values, read as pair[0] and pair[1].
                // The comic opens at its saved chapter and page.
                int[] pair = CartoonUtils.parseOpenPosition(bookItem.mReadPosition);
                CartoonUtils.openCartoon(bookItem.mBookID, pair[0], pair[1]);
                return;
            }
        }
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra("FilePath", filePath);
        activity.startActivity(intent);
    }

    /**
     * An empty defaultPath shows nothing. Otherwise the path goes to SetPathListener, which stores
     * it when the dialog is confirmed, and message 3100 is posted with the setting and directory
     * labels.
     */
    public void showSetPathDialog(Activity activity, String defaultPath) {
        if (TextUtils.isEmpty(defaultPath))
            return;
        String settingBtn = IreaderApplication.getInstance().getString(R.string.dialog_menu_setting);
        String altBtn = IreaderApplication.getInstance().getString(R.string.local_file_dir);

        ((ActivityBase) activity).showDialog(new SetPathListener(this, defaultPath), null);
        String[] btnLabels = {settingBtn, altBtn};
        Message msg = ((ActivityBase) activity).getHandler2().obtainMessage();
        msg.what = 3100;
        msg.obj = btnLabels;
        ((ActivityBase) activity).getHandler2().sendMessage(msg);
    }

    /**
     * Supports two host types, which differ in their handler getter and listener class. Any other
     * activity type gets no dialog. Both branches post message 3103 with labels ordered title,
     * then content, and put the alert_btn_d array resource id in arg1.
     */
    public void showPdfDownloadDialog(Activity activity) {
        String content = IreaderApplication.getInstance().getString(R.string.tanks_tip_confirm_download_pdf);
        String title = IreaderApplication.getInstance().getString(R.string.tanks_tip);
        if (activity instanceof ActivityBase) {
            ((ActivityBase) activity).showDialog(new PluginDownloadListener(this), null);
            String[] btnLabels = {title, content};
            Message msg = ((ActivityBase) activity).getHandler2().obtainMessage();
            msg.what = 3103;
            msg.obj = btnLabels;
            msg.arg1 = R.array.alert_btn_d;
            ((ActivityBase) activity).getHandler2().sendMessage(msg);
        } else if (activity instanceof ProxyFragmentActivity) {
            ((ProxyFragmentActivity) activity).showDialog(new PluginDownloadListenerAlt(this), null);
            String[] btnLabels = {title, content};
            Message msg = ((ProxyFragmentActivity) activity).getHandler().obtainMessage();
            msg.what = 3103;
            msg.obj = btnLabels;
            msg.arg1 = R.array.alert_btn_d;
            ((ProxyFragmentActivity) activity).getHandler().sendMessage(msg);
        }
    }

    /**
     * Used by deleteBooks, confirmDeleteBooks and collectRelatedBooks. newCount is the number of
     * reported files that had isNew set.
     */
    public interface DeleteListener {
        void onStart();

        void onFinish(ArrayList<LocalBookFile> deleted, int newCount);
    }

    /**
     * RemoveTask calls onStart and onFinish. In RemoveTask, count always equals the size of the
     * removed list.
     */
    public interface RemoveListener {
        void onStart();

        void onFinish(ArrayList<LocalBookFile> removed, int count);

        void onItem(LocalBookFile item);
    }

    /**
     * newPath is RenameTask's newPath, or the path returned by BookInfoLoader when called through
     * InfoCallback.
     */
    public interface RenameListener {
        void onRenamed(LocalBookFile file, String newPath);
    }
}
