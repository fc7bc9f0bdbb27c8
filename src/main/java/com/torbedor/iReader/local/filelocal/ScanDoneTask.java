/*
 * Closes out a LocalBookOpener import on the activity's handler thread. It dismisses the progress
 * dialog, reloads the local book and file index adapters when present, may show the rating prompt
 * once, and logs the shared event with tg set to 1.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.bookshelf.ui.BookShelfFlags;

import java.util.HashMap;

class ScanDoneTask implements Runnable {
    final ScanResultCallback2 owner;
    final int importedCount;

    ScanDoneTask(ScanResultCallback2 callback, int count) {
        owner = callback;
        importedCount = count;
    }

    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        if (owner.activity.localBookAdapter != null) {
            owner.activity.localBookAdapter.reload();
        }
        if (owner.activity.fileIndexAdapter != null) {
            owner.activity.fileIndexAdapter.updateSelectedCount();
        }
        // Same one-shot rule as the shelf-add completion: the prompt depends on RatingLocalImport,
        // which defaults to true, and rootSelectable is cleared whatever that preference says.
        if (owner.activity.rootSelectable) {
            boolean ratingLocalImport = SPHelper.getInstance().getBoolean("RatingLocalImport", true);
            if (ratingLocalImport) {
                BookShelfFlags.showRating(BookShelfFlags.RatingScene.LOCAL_IMPORT);
            }
            owner.activity.rootSelectable = false;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("set", String.valueOf(importedCount));
        map.put("tg", String.valueOf(1));
        BEvent.event("mu0104", map);
    }
}
