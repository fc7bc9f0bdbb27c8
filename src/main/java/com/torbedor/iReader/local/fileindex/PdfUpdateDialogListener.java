/*
 * Handles the answer to the PDF plugin update prompt raised by ItemClickListener. Through its
 * owner it reaches the SearchResultDialog's activity and selected book. That lets it open the book
 * with the installed plugin when the answer is no.
 */
package com.torbedor.iReader.local.fileindex;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.local.filelocal.LocalBookOpener;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.HashMap;

import logging.ErrorLogger;

class PdfUpdateDialogListener implements ListenerDialogEvent {
    final ItemClickListener owner;
    final HashMap extras;

    PdfUpdateDialogListener(ItemClickListener parent, HashMap map) {
        owner = parent;
        extras = map;
    }

    @Override
    public void onEvent(int eventId, Object button, Object message, int parame) {
        // Only the default event is handled, and its button argument carries the boolean choice.
        if (eventId == ListenerDialogEvent.EVENT_DEFAULT) {
            Boolean dialogShown = (Boolean) button;
            // True records "tg" as "1" and calls ActivityLauncher.openPdfPlugin on the current
            // activity. False records "0" and opens the selected book with the installed plugin,
            // the same way ItemClickListener does when no update is pending.
            if (dialogShown) {
                extras.put("tg", "1");
                ActivityLauncher.openPdfPlugin(APP.getCurrActivity());
            } else {
                extras.put("tg", "0");
                try {
                    PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                    ClassLoader loader = IreaderApplication.getInstance().getClassLoader();
                    Class<?> cl = loader
                            .loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                    // If loading the plugin or its reader class fails, the failure is logged and
                    // bookOpened stays unset.
                    LocalBookOpener.getInstance().openBook(owner.owner.activity,
                            owner.owner.selectedItem.fileType, owner.owner.selectedItem.filePath,
                            cl);
                    owner.owner.bookOpened = true;
                } catch (Throwable e) {
                    ErrorLogger.logException(e);
                }

            }
        }
    }
}
