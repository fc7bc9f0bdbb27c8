/*
 * Handles a tracked click on a ranked book-list card. It logs an analytics event keyed by channel
 * and item id, tags the item with a source-page string, then hands navigation to StoreNavigator.
 */
package app.bookdetail;

import android.view.View;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.model.RankedItem;
import com.torbedor.iReader.nativeBookStore.ui.view.CommonItemView;

class BookListClickListener extends HomeStoreAdapter.TrackedClickListener {
    final HomeStoreAdapter adapter;
    final RankedItem item;
    final boolean isOneBook;
    final CommonItemView cardView;

    BookListClickListener(HomeStoreAdapter adapter,
                          String pageId,
                          int pagePosition,
                          RankedItem rankedItem,
                          boolean isOneBook,
                          CommonItemView cardView) {
        super(pageId, pagePosition);
        this.adapter = adapter;
        this.item = rankedItem;
        this.isOneBook = isOneBook;
        this.cardView = cardView;
    }

    @Override
    public void onTrackedClick(View v) {
        // The event category and the label share this prefix; with channel id 7 and item id 42 the
        // label is "home_1_7_booklist_42".
        String channel = "home_1_" + adapter.mChannelId;
        BEvent.gaEvent("NativeStoreActivity", channel,
                channel + "_booklist_" + item.mID,
                null);

        if (item != null) {
            // The source-page tag differs only in its middle token: one-book cards get "onebook"
            // and other cards get "onebooktext", both followed by the item id.
            if (isOneBook) {
                item.setPrePageInfo("pp:channel_pt:onebook_pi:" + item.mID);
            } else {
                item.setPrePageInfo("pp:channel_pt:onebooktext_pi:" + item.mID);
            }
        }
        // Only one-book cards pass the card view to the navigator; other layouts pass null.
        StoreNavigator.dispatchItemClick(adapter.mChannelId,
                item.getContent(),
                item,
                isOneBook ? cardView : null);
    }
}
