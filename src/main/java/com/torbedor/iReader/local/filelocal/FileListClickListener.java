/*
 * Handles taps on rows of the folder list in the local book screen. The tapped row is stored on
 * the activity as selectedLocalBook and then handled by kind. A header opens the letter index
 * through the list's label listener, and a readable directory becomes the new current path and is
 * reloaded. An openable file goes to a reader activity chosen by its format. PDF and office files
 * depend on plugins, so a missing or flagged plugin leads to a dialog instead. Opening a book sets
 * pendingLocalReload on the activity and records the load through trackLocalBookLoad.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Slide.SlideConfigManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.bookshelf.ui.BookshelfUrlRouter;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_HTML;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

import java.util.HashMap;

import logging.ErrorLogger;
import app.bookfile.BookFileCheck;

class FileListClickListener implements AdapterView.OnItemClickListener {
    final ActivityLocalBook activity;

    FileListClickListener(ActivityLocalBook activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        LocalBookListAdapter listAdapter = (LocalBookListAdapter) this.activity.fileLocalList.getAdapter();
        // The selection is kept on the activity because PdfUpdateDialogListener reads
        // selectedLocalBook back later, after this method has returned.
        this.activity.selectedLocalBook = listAdapter.getBook(pos);

        // A root-folder row also resets rootPath, which the relative display path below is
        // computed against.
        if (this.activity.selectedLocalBook.rootFolder) {
            this.activity.rootPath = this.activity.selectedLocalBook.file.getAbsolutePath();
        }

        if (this.activity.selectedLocalBook.isHeader()) {
            if (this.activity.fileLocalList.labelListener != null) {
                this.activity.fileLocalList.labelListener.onLabelClick();
            }
        } else if (this.activity.selectedLocalBook.isDirectory()) {
            // An unreadable directory only shows a toast, and the path state is left unchanged.
            if (!FilePathUtil.isReadableDir(this.activity.selectedLocalBook.getPath())) {
                APP.showToast(APP.getString(R.string.file_no_can_read_dir));
            } else {
                // The display path is the prefix plus the path relative to rootPath, while
                // currentPath keeps the full path; both are set before loadDirectory runs.
                String relativePath = FilePathUtil.getRelativePath(this.activity.rootPath, this.activity.selectedLocalBook.getPath());
                this.activity.pathState.displayPath = LocalPathState.PREFIX + relativePath;
                this.activity.pathState.currentPath = this.activity.selectedLocalBook.getPath();
                this.activity.pathState.isRoot = false;
                this.activity.loadDirectory(true);
            }
        } else if (this.activity.selectedLocalBook.isOpenable()) {
            // When the activity reports that opening is blocked, the tap is dropped and nothing is
            // tracked.
            if (this.activity.isOpenBlocked()) {
                return;
            }
            Class<?> readerClass = null;
            // EPUB and CHM share the HTML reader, and formats that are not PDF or office fall
            // through to the TXT reader below.
            if (this.activity.selectedLocalBook.isEpub() || this.activity.selectedLocalBook.isChm()) {
                readerClass = Activity_BookBrowser_HTML.class;
            } else if (this.activity.selectedLocalBook.isPdf()) {
                // Without the PDF plugin the download dialog is shown, and the book is still
                // passed to importSingleLocalBook instead of being opened.
                if (!PluginManager.isInstall("pluginwebdiff_pdf")) {
                    LocalBookOpener.getInstance().showPdfDownloadDialog(this.activity);
                    this.activity.importSingleLocalBook(this.activity.selectedLocalBook);
                    return;
                }
                // When an update is flagged, opening is left to PdfUpdateDialogListener, which
                // opens the installed version only if the user declines the update.
                if (SlideConfigManager.getInstance().isPdfUpdate()) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    APP.showDialog(APP.getString(R.string.tanks_tip),
                            APP.getString(R.string.tip_confirm_update_pdf),
                            R.array.alert_btn_d,
                            new PdfUpdateDialogListener(this, hashMap),
                            null);
                    this.activity.importSingleLocalBook(this.activity.selectedLocalBook);
                    return;
                }
                // The latest plugin version is loaded first, then the PDF reader class is looked
                // up by name through the application class loader; any failure is logged and the
                // tap ends without opening.
                try {
                    PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                    readerClass = IreaderApplication.getInstance().getClassLoader()
                            .loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                } catch (Throwable layouterError) {
                    ErrorLogger.error(layouterError);
                    return;
                }
            } else if (!this.activity.selectedLocalBook.isOffice()) {
                readerClass = Activity_BookBrowser_TXT.class;
            } else {
                // Office files open through BookFileCheck rather than LocalBookOpener, and
                // pendingLocalReload is set even when that open fails.
                if (!PluginFactory.createPlugin("plugin_office").isInstall(0.0, false)) {
                    BookshelfUrlRouter.showOfficePluginDialog();
                    return;
                }
                if (!BookFileCheck.openFile(this.activity.selectedLocalBook.file.getAbsolutePath())) {
                    APP.showToast(R.string.tip_openbook_fail);
                }
                this.activity.pendingLocalReload = true;
                return;
            }

            // The book's type and path are handed to LocalBookOpener together with the reader
            // class chosen above.
            LocalBookOpener.getInstance().openBook(
                    this.activity,
                    this.activity.selectedLocalBook.type,
                    this.activity.selectedLocalBook.getPath(),
                    readerClass);

            this.activity.pendingLocalReload = true;
            this.activity.trackLocalBookLoad(this.activity.selectedLocalBook);
        }
    }
}
