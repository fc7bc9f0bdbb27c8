/*
 * Handles a tracked click on a HomeBookAdapter card. It logs an analytics event and tags the
 * chapter with a manybooks source-page string ending in its chapter id. It then either dispatches
 * by content type or opens the book detail directly, depending on the adapter's directOpen flag.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.model.ChapterInfo;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreItemView;

import app.bookstore.StoreNavigator;

class StoreItemClickListener extends HomeStoreAdapter.TrackedClickListener {
    final HomeBookAdapter adapter;
    final ChapterInfo chapterInfo;
    final StoreItemView cardView;

    StoreItemClickListener(HomeBookAdapter adapter,
                           String pageId, int cardPosition,
                           ChapterInfo chapterInfo,
                           StoreItemView v) {
        super(pageId, cardPosition);
        this.adapter = adapter;
        this.chapterInfo = chapterInfo;
        cardView = v;
    }

    @Override
    public void onTrackedClick(View v) {
        // Uses the adapter's page name in place of a channel id; e.g. page "new" and id 5 give the
        // label "home_1_new_booklist_5".
        String channel = "home_1_" + adapter.pageName;
        BEvent.gaEvent("NativeStoreActivity",
                channel,
                channel + "_booklist_" + chapterInfo.mID,
                null);

        if (chapterInfo != null) {
            chapterInfo.setPrePageInfo("pp:channel_pt:manybooks_pi:" + chapterInfo.getChapterId());
        }

        // directOpen is read at click time, so setDirectOpen also affects cards that are already
        // bound.
        if (!adapter.directOpen) {
            StoreNavigator.dispatchItemClick(
                    adapter.pageName,
                    chapterInfo.getContent(),
                    chapterInfo,
                    cardView);
        } else {
            StoreNavigator.openBookDetail(chapterInfo, null, adapter.pageName, true);
        }
    }
}
