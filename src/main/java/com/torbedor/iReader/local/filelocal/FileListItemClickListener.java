/*
 * Handles taps on the index list, mirroring the folder list handler but reading FileIndexBook
 * entries through their filePath and fileType fields. A header row opens the letter index only
 * under sort type 1. Other rows go through the same format dispatch, with PDF and office plugin
 * checks, ending in LocalBookOpener or BookFileCheck. Opening sets pendingFileIndexReload and
 * records the load through trackFileIndexBookLoad.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Slide.SlideConfigManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.bookshelf.ui.BookshelfUrlRouter;
import com.torbedor.iReader.local.fileindex.FileListAdapter;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_HTML;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

import java.util.HashMap;

import logging.ErrorLogger;
import app.bookfile.BookFileCheck;

class FileListItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityLocalBook activity;

    FileListItemClickListener(ActivityLocalBook activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        FileListAdapter indexAdapter = (FileListAdapter) this.activity.fileIndexList.getAdapter();
        // The tapped entry is kept on the activity as selectedFileIndexBook, separate from the
        // folder list's selection.
        this.activity.selectedFileIndexBook = indexAdapter.getBook(pos);

        if (this.activity.selectedFileIndexBook.isHeader()) {
            // Both a set label listener and sort type 1 are needed; under any other sort a header
            // tap does nothing.
            if (this.activity.fileIndexList.labelCallListener != null && this.activity.fileIndexList.getSortType() == 1) {
                this.activity.fileIndexList.labelCallListener.onLabelClick();
            }
        } else if (this.activity.isOpenBlocked()) {
            return;
        } else {
            Class<?> openerClass;
            if (this.activity.selectedFileIndexBook.isEpub() || this.activity.selectedFileIndexBook.isChm()) {
                openerClass = Activity_BookBrowser_HTML.class;
            } else if (this.activity.selectedFileIndexBook.isPdf()) {
                // Without the PDF plugin the download dialog is shown, and the entry goes to
                // importSingleFileIndexBook instead of being opened.
                if (!PluginManager.isInstall("pluginwebdiff_pdf")) {
                    LocalBookOpener.getInstance().showPdfDownloadDialog(this.activity);
                    this.activity.importSingleFileIndexBook(this.activity.selectedFileIndexBook);
                    return;
                }
                // The update prompt is answered by PdfOpenListener, built with this handler and a
                // new empty map.
                if (SlideConfigManager.getInstance().isPdfUpdate()) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    APP.showDialog(APP.getString(R.string.tanks_tip),
                            APP.getString(R.string.tip_confirm_update_pdf),
                            R.array.alert_btn_d,
                            new PdfOpenListener(this, hashMap),
                            null);
                    this.activity.importSingleFileIndexBook(this.activity.selectedFileIndexBook);
                    return;
                }
                // The latest plugin version is loaded before the reader class is looked up by
                // name; on any failure the error is logged and nothing opens.
                try {
                    PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                    openerClass = IreaderApplication.getInstance().getClassLoader()
                            .loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                } catch (Throwable layouterError) {
                    ErrorLogger.error(layouterError);
                    return;
                }
            } else if (!this.activity.selectedFileIndexBook.isOffice()) {
                openerClass = Activity_BookBrowser_TXT.class;
            } else {
                if (!PluginFactory.createPlugin("plugin_office").isInstall(0.0, false)) {
                    BookshelfUrlRouter.showOfficePluginDialog();
                    return;
                }
                // Office entries open through BookFileCheck with the stored filePath; a failure
                // only shows a toast, and the reload flag is still set.
                if (!BookFileCheck.openFile(this.activity.selectedFileIndexBook.filePath)) {
                    APP.showToast(R.string.tip_openbook_fail);
                }
                this.activity.pendingFileIndexReload = true;
                return;
            }

            // The reader is opened with the entry's fileType and filePath, so these must match the
            // file on disk.
            LocalBookOpener.getInstance().openBook(
                    this.activity,
                    this.activity.selectedFileIndexBook.fileType,
                    this.activity.selectedFileIndexBook.filePath,
                    openerClass);

            this.activity.pendingFileIndexReload = true;
            this.activity.trackFileIndexBookLoad(this.activity.selectedFileIndexBook);
        }
    }
}
