/*
 * Tracked-click handler for a category tile. The channel and position go to the
 * TrackedClickListener base, and the click only forwards the link item's value type, the item and
 * its image view to StoreNavigator.dispatchItemClick.
 */
package app.bookdetail;

import android.view.View;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.nativeBookStore.model.StoreLinkItem;
import com.torbedor.iReader.nativeBookStore.ui.view.CenterTextImageView;

class CategoryItemClickListener extends HomeStoreAdapter.TrackedClickListener {
    final HomeStoreAdapter adapter;
    final StoreLinkItem valueData;
    final CenterTextImageView cardView;

    CategoryItemClickListener(HomeStoreAdapter adapter, String channel, int pos, StoreLinkItem data, CenterTextImageView view) {
        super(channel, pos);
        this.adapter = adapter;
        valueData = data;
        cardView = view;
    }

    @Override
    public void onTrackedClick(View v) {
        StoreNavigator.dispatchItemClick(
                adapter.mChannelId,
                valueData.getValueType(),
                valueData,
                cardView);
    }
}
