/*
 * Runnable run when a scan finishes. It closes the hint dialog, reloads whichever of the two
 * adapters exist, may show the rating prompt, and logs mu0104 with set as the stored position and
 * tg as 0.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.bookshelf.ui.BookShelfFlags;

import java.util.HashMap;

class LocalBookRefreshTask implements Runnable {
    final ScanProgressCallback owner;
    final int position;

    LocalBookRefreshTask(ScanProgressCallback scanProgressCallback, int i) {
        this.owner = scanProgressCallback;
        this.position = i;
    }

    public void run() {
        this.owner.activity.dismissHintDialog();
        if (this.owner.activity.fileIndexAdapter != null) {
            this.owner.activity.fileIndexAdapter.updateSelectedCount();
        }
        if (this.owner.activity.localBookAdapter != null) {
            this.owner.activity.localBookAdapter.reload();
        }
        // rootSelectable is cleared after this pass, so the rating prompt can show at most once
        // until the flag is set again. The preference defaults to true when it is absent.
        if (this.owner.activity.rootSelectable) {
            if (SPHelper.getInstance().getBoolean("RatingLocalImport", true)) {
                BookShelfFlags.showRating(BookShelfFlags.RatingScene.LOCAL_IMPORT);
            }
            this.owner.activity.rootSelectable = false;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("set", String.valueOf(this.position));
        hashMap.put("tg", String.valueOf(0));
        BEvent.event("mu0104", hashMap);
    }
}
