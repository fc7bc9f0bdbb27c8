/*
 * Handles a tap on a text-and-image tile. It logs an analytics event whose category is "home_1_"
 * plus the adapter's channel id, with the link's id after "_ad_" in the label. It then passes the
 * link item and its view to StoreNavigator with the item's value type.
 */
package app.bookdetail;

import android.view.View;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.model.StoreLinkItem;
import com.torbedor.iReader.nativeBookStore.ui.view.CenterTextImageView;

class TextImageClickListener extends HomeStoreAdapter.TrackedClickListener {
    final TextImageAdapter adapter;
    final StoreLinkItem item;
    final CenterTextImageView view;

    TextImageClickListener(TextImageAdapter adapter, String source, int position, final StoreLinkItem storeLinkItem, final CenterTextImageView centerTextImageView) {
        super(source, position);
        this.adapter = adapter;
        this.item = storeLinkItem;
        this.view = centerTextImageView;
    }

    @Override
    public void onTrackedClick(View view) {

        String category = "home_1_" + adapter.channelId;
        BEvent.gaEvent("NativeStoreActivity", category, category + "_ad_" + item.mId, null);
        StoreNavigator.dispatchItemClick(adapter.channelId, item.getValueType(), item, this.view);
    }
}
