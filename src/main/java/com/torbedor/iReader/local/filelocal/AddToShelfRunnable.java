/*
 * Runs on the activity's handler after a batch of local books has been added to the shelf;
 * ScanResultCallback.onFinish posts it with the count it received. It closes the progress dialog
 * and shows a toast built from that count. It refreshes whichever adapters exist and may show a
 * rating prompt before clearing activity.rootSelectable. Last, it logs an analytics event.
 */
package com.torbedor.iReader.local.filelocal;

import android.text.Html;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.BookShelfFlags;

import java.util.HashMap;

class AddToShelfRunnable implements Runnable {

    /**
     * The enclosing callback.
     */
    final ScanResultCallback owner;

    /**
     * The count.
     */
    final int count;

    /**
     * Instantiates a new adds the to shelf runnable.
     *
     * @param owner the callback
     * @param count the count
     */
    AddToShelfRunnable(ScanResultCallback owner, int count)
    {
        this.owner = owner;
        this.count = count;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        owner.activity.dismissProgressDialog();
        // The string resource is formatted with count and then parsed as HTML, so the toast can
        // carry markup taken from the resource.
        APP.showSpannedToast(Html.fromHtml(String.format(APP.getString(R.string.file_tip_add2shelf), count)));

        // Either adapter may be null, so each one is touched only when it is set.
        if (owner.activity.localBookAdapter != null)
        {
            owner.activity.localBookAdapter.refreshState();
        }

        if (owner.activity.fileIndexAdapter != null)
        {
            owner.activity.fileIndexAdapter.updateSelectedCount();
        }

        if (owner.activity.rootSelectable)
        {
            // The preference defaults to true when unset, so the prompt shows unless false was
            // stored.
            if (SPHelper.getInstance().getBoolean("RatingLocalImport", true))
            {
                BookShelfFlags.showRating(BookShelfFlags.RatingScene.LOCAL_IMPORT); // 本地导入 Rate
            }

            // Cleared even when the rating is suppressed, so this branch runs again only after
            // rootSelectable is set to true once more.
            owner.activity.rootSelectable = false;
        }

        // The event payload holds set, which is the added count as a string, and tg, which is
        // always 1.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("set", String.valueOf(count));
        map.put("tg", String.valueOf(1));
        BEvent.event("mu0104", map);
    }

}
