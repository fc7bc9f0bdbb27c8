/*
 * Handles the answer to a PDF dialog raised through FileListItemClickListener. On true it opens
 * the PDF plugin through ActivityLauncher. On false it loads the plugin's reader activity by class
 * name and opens the owner's selected book with it. The tg entry in params records which branch
 * ran.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import logging.ErrorLogger;

import java.util.HashMap;

class PdfOpenListener implements ListenerDialogEvent {
    final FileListItemClickListener owner;
    final HashMap params;

    PdfOpenListener(FileListItemClickListener listener, HashMap params) {
        owner = listener;
        this.params = params;
    }

    public void onEvent(int btnType, Object data, Object extra, int position) {
        // Only button type 1 is handled, and data must then be a Boolean.
        if (btnType == ListenerDialogEvent.EVENT_DEFAULT) {
            if ((Boolean) data) {
                params.put("tg", "1");
                ActivityLauncher.openPdfPlugin(APP.getCurrActivity());
                return;
            }
            params.put("tg", "0");
            // Throwable is caught because loading a plugin and a class by name can fail with an
            // Error, such as a linkage error, as well as with ClassNotFoundException. Such a
            // failure is only logged, and pendingFileIndexReload is left unchanged.
            try {
                PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                String className = "com.torbedor.iReader.PDF2.ui.ActivityPDF2";
                Class pdfClass = IreaderApplication.getInstance().getClassLoader().loadClass(className);
                LocalBookOpener.getInstance().openBook(owner.activity, owner.activity.selectedFileIndexBook.fileType,
                        owner.activity.selectedFileIndexBook.filePath, pdfClass);
                // Set only after openBook returns without throwing.
                owner.activity.pendingFileIndexReload = true;
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }
}
