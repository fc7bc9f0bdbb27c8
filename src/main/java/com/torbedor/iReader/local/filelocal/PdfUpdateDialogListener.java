/*
 * Answers the PDF plugin update prompt raised by FileListClickListener. On the default event, a
 * true answer opens the plugin page through ActivityLauncher. A false answer loads the latest
 * installed plugin version and opens the selected folder-list book in the PDF reader. Both answers
 * record the choice under key tg in the shared map.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.HashMap;

import logging.ErrorLogger;

class PdfUpdateDialogListener implements ListenerDialogEvent {
    final FileListClickListener parent;
    final HashMap params;

    PdfUpdateDialogListener(FileListClickListener parentRef, HashMap hashMap) {
        this.parent = parentRef;
        this.params = hashMap;
    }

    @Override
    public void onEvent(int eventType, Object eventData, Object extra, int code) {
        if (eventType == ListenerDialogEvent.EVENT_DEFAULT) {
            // For this event type, eventData must be a Boolean, since it is unboxed directly;
            // other event types are ignored.
            boolean confirmed = (Boolean) eventData;
            if (confirmed) {
                this.params.put("tg", "1");
                ActivityLauncher.openPdfPlugin(APP.getCurrActivity());
            } else {
                this.params.put("tg", "0");
                try {
                    PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                    Class<?> pdfActivityClass = IreaderApplication.getInstance().getClassLoader()
                            .loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                    // The book is read from selectedLocalBook when the answer arrives, so a newer
                    // selection would change which file opens.
                    LocalBookOpener.getInstance().openBook(
                            this.parent.activity,
                            this.parent.activity.selectedLocalBook.type,
                            this.parent.activity.selectedLocalBook.getPath(),
                            pdfActivityClass);
                    this.parent.activity.pendingLocalReload = true;
                } catch (Throwable layouterError) {
                    // A load failure is only logged, and pendingLocalReload stays unset.
                    ErrorLogger.error(layouterError);
                }
            }
        }
    }
}
