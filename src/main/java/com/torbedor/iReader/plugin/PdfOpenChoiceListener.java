/*
 * Handles the answer from a dialog about how to open a PDF. For event 1, true records tg=1 in the
 * shared tag map and launches the PDF plugin activity. False records tg=0, loads the
 * pluginwebdiff_pdf plugin and opens the book through LocalBookOpener with ActivityPDF2 looked up
 * by name.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.Plug.Search.LocalSearchBookInfo;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.local.filelocal.LocalBookOpener;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.HashMap;

import logging.ErrorLogger;

class PdfOpenChoiceListener implements ListenerDialogEvent {
    final PluginHost host;
    final HashMap tagMap;
    final LocalSearchBookInfo bookInfo;

    PdfOpenChoiceListener(PluginHost pluginHost, HashMap hashMap, LocalSearchBookInfo localSearchBookInfo) {
        this.host = pluginHost;
        this.tagMap = hashMap;
        this.bookInfo = localSearchBookInfo;
    }

    @Override
    public void onEvent(int what, Object obj, Object obj2, int arg2) {
        // Any other event code is ignored.
        if (what == 1) {
            // For event 1, obj must be a Boolean; this cast runs outside the try.
            if (((Boolean) obj).booleanValue()) {
                this.tagMap.put("tg", "1");
                ActivityLauncher.openPdfPlugin(APP.getCurrActivity());
                return;
            }
            this.tagMap.put("tg", "0");
            try {
                // Runs before the class lookup; any Throwable from loading, lookup or opening is
                // logged, and then the book is not opened.
                PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                ClassLoader mClassLoader = IreaderApplication.getInstance().getClassLoader();
                Class pdfActivityClass = mClassLoader.loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                LocalBookOpener.getInstance().openBook(APP.getCurrActivity(), this.bookInfo.mType, this.bookInfo.mBookPath, pdfActivityClass);
            } catch (Throwable e) {
                ErrorLogger.logError(e);
            }
        }
    }
}
