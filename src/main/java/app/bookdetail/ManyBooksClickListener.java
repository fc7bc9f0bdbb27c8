/*
 * Handles a tracked click on a banner-style card in a multi-book section. It tags the banner item
 * with a source-page string ending in the item's value, then dispatches navigation by the item's
 * value type along with the card's image view.
 */
package app.bookdetail;

import android.view.View;
import android.widget.ImageView;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.nativeBookStore.model.StoreBannerItem;

class ManyBooksClickListener extends HomeStoreAdapter.TrackedClickListener {
    final HomeStoreAdapter adapter;
    final StoreBannerItem bannerItem;
    final ImageView cardView;

    ManyBooksClickListener(HomeStoreAdapter adapter,
                              String pageId, int cardPosition,
                              StoreBannerItem item,
                              ImageView cardView) {
        super(pageId, cardPosition);
        this.adapter = adapter;
        bannerItem = item;
        this.cardView = cardView;
    }

    @Override
    public void onTrackedClick(View v) {
        if (bannerItem != null) {
            // For example, value 123 gives "pp:channel_pt:manybooks_pi:123".
            bannerItem.setPrePageInfo("pp:channel_pt:manybooks_pi:" + bannerItem.getValue());
        }
        StoreNavigator.dispatchItemClick(adapter.mChannelId,
                bannerItem.getValueType(),
                bannerItem,
                cardView);
    }
}
