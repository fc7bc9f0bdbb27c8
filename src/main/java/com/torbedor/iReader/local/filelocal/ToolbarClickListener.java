/*
 * Routes clicks on the title bar icons, matched by view id, to the search, sort or invite actions
 * of the activity.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.local.fileindex.FileIndexScanner;

import app.invite.InviteManager;

class ToolbarClickListener implements View.OnClickListener {
    final ActivityLocalBook activity;

    ToolbarClickListener(ActivityLocalBook activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        if (R.id.title_search_icon == view.getId()) {
            BEvent.event("mu0101");
            // Search is refused with a toast while FileIndexScanner.isScanning is set; otherwise
            // any existing index selection is cleared before the search dialog opens.
            if (FileIndexScanner.isScanning) {
                APP.showToast(APP.getString(R.string.file_scaning));
            } else {
                if (this.activity.fileIndexAdapter != null) {
                    this.activity.fileIndexAdapter.deselectAll();
                }
                this.activity.showSearchDialog();
            }
        } else if (R.id.title_sort_icon == view.getId()) {
            this.activity.showSortMenu();
        } else if (R.id.title_invite_icon == view.getId()) {
            // The invite icon shows the import invite dialog and then sends a share_load event
            // through BEvent.gaEvent.
            InviteManager.showImportInviteDialog();
            BEvent.gaEvent("share_load", "share_load", null, null);
        }
    }
}
