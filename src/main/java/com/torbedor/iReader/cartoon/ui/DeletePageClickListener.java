/*
 * Routes toolbar clicks back to the page by view identity: edit toggles the mode, and the other
 * two buttons call the primary and secondary handlers. Every click then ends with refreshButtons
 * so labels and enabled states follow.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

class DeletePageClickListener implements View.OnClickListener {
    private final CartoonDownloadDeletePage page;

    DeletePageClickListener(final CartoonDownloadDeletePage deletePage) {
        page = deletePage;
    }

    @Override
    public void onClick(final View v) {
        if (v == page.editView) {
            page.setMode(page.mode == BaseEditPage.ChapterPanelMode.EDIT ? BaseEditPage.ChapterPanelMode.NORMAL : BaseEditPage.ChapterPanelMode.EDIT);
        } else if (v == page.pauseAllView) {
            page.onPrimaryClick();
        } else if (v == page.startAllView) {
            page.onSecondaryClick();
        }
        page.refreshButtons();
    }
}
