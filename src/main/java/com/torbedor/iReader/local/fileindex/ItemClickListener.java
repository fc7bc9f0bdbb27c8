/*
 * Opens the book tapped in a SearchResultDialog's list. The tapped book is stored as the dialog's
 * selected item, and its file type then picks the viewer. HTML and CHM use the HTML reader, PDF
 * goes through the PDF plugin, office files go to the office plugin, and all others use the text
 * reader. When a book is handed off, the dialog's bookOpened flag is set.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.bookshelf.ui.BookshelfUrlRouter;
import com.torbedor.iReader.local.filelocal.LocalBookOpener;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_HTML;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.Slide.SlideConfigManager;

import java.util.HashMap;

import app.bookfile.BookFileCheck;
import logging.ErrorLogger;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultDialog owner;

    ItemClickListener(SearchResultDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        FileListAdapter fa = (FileListAdapter) owner.bookListView.getAdapter();
        owner.selectedItem = fa.getBook(position);
        // In check mode a tap only records the selection and opens nothing.
        if (owner.isCheckMode()) {
            return;
        }
        Class<?> cl;
        if (owner.selectedItem.isHtml() || owner.selectedItem.isChm()) {
            cl = Activity_BookBrowser_HTML.class;
        } else if (owner.selectedItem.isPdf()) {
            // Without the PDF plugin, the user is offered its download and nothing opens. When a
            // plugin update is pending, a confirm dialog is shown and PdfUpdateDialogListener
            // finishes the work, so this method returns early.
            if (PluginManager.isInstall("pluginwebdiff_pdf")) {
                if (SlideConfigManager.getInstance().isPdfUpdate()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String sure = APP.getString(R.string.tip_confirm_update_pdf);
                    String title = APP.getString(R.string.tanks_tip);
                    APP.showTypedTwoLineDialog(title, sure,
                            R.array.alert_btn_d,
                            new PdfUpdateDialogListener(this, map), null);
                    return;
                } else {
                    try {
                        // The PDF reader class is loaded by name after the plugin is loaded. Any
                        // failure is logged and the book is not opened.
                        PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                        ClassLoader loader = IreaderApplication.getInstance().getClassLoader();
                        cl = loader.loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                    } catch (Throwable e) {
                        ErrorLogger.logException(e);
                        return;
                    }
                }
            } else {
                LocalBookOpener.getInstance().showPdfDownloadDialog(owner.activity);
                return;
            }

        } else if (owner.selectedItem.isOffice()) {
            // If the office plugin is not installed, its plugin dialog is shown and nothing opens.
            if (!PluginFactory.createPlugin(
                    "plugin_office").isInstall(0.0, false)) {
                BookshelfUrlRouter.showOfficePluginDialog();
                return;
            }
            // A failed open shows a toast; bookOpened is set whether or not the open succeeds.
            if (!BookFileCheck.openFile(owner.selectedItem.filePath)) {
                APP.showToast(R.string.tip_openbook_fail);
            }
            owner.bookOpened = true;
            return;
        } else {
            cl = Activity_BookBrowser_TXT.class;
        }
        LocalBookOpener.getInstance().openBook(owner.activity, owner.selectedItem.fileType,
                owner.selectedItem.filePath, cl);
        owner.bookOpened = true;
    }
}
