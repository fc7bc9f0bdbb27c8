/*
 * Finishes an add-to-shelf run using the activity reached through the owning FileIndexCallback. It
 * closes the hint dialog, shows the imported count in a toast, and refreshes the file index and
 * local book adapters when they exist. It may then show the rating prompt, and it records an
 * analytics event.
 */
package com.torbedor.iReader.local.filelocal;

import android.text.Html;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.BookShelfFlags;

import java.util.HashMap;

class ShelfAddDoneTask implements Runnable {
    final FileIndexCallback owner;
    final int importedCount;

    ShelfAddDoneTask(FileIndexCallback callback, int count) {
        owner = callback;
        importedCount = count;
    }

    @Override
    public void run() {
        owner.activity.dismissHintDialog();
        APP.showSpannedToast(Html.fromHtml(String.format(APP.getString(R.string.file_tip_add2shelf), importedCount)));
        if (owner.activity.fileIndexAdapter != null) {
            owner.activity.fileIndexAdapter.updateSelectedCount();
        }
        if (owner.activity.localBookAdapter != null) {
            owner.activity.localBookAdapter.reload();
        }
        // rootSelectable is cleared after this check, so the rating prompt is considered at most
        // once until something sets the flag again. The RatingLocalImport preference defaults to
        // true when it was never saved.
        if (owner.activity.rootSelectable) {
            boolean ratingLocalImport = SPHelper.getInstance().getBoolean("RatingLocalImport", true);
            if (ratingLocalImport) {
                BookShelfFlags.showRating(BookShelfFlags.RatingScene.LOCAL_IMPORT);
            }
            owner.activity.rootSelectable = false;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("set", String.valueOf(importedCount));
        // tg is 0 here and 1 in ScanDoneTask, so this one event id can tell the two completion
        // paths apart.
        map.put("tg", String.valueOf(0));
        BEvent.event("mu0104", map);
    }
}
