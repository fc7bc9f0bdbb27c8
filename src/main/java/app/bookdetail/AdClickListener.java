/*
 * Handles a tap on one banner ad. It logs an analytics event for the ad, then hands the banner
 * item and its view to StoreNavigator to open the ad's target, using the adapter's current channel
 * id.
 */
package app.bookdetail;

import android.view.View;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.model.StoreBannerItem;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreADImageView;

class AdClickListener extends HomeStoreAdapter.TrackedClickListener {
    final AdImageAdapter adapter;
    final StoreBannerItem ad;
    final StoreADImageView view;

    AdClickListener(AdImageAdapter adapter, String source, int position, final StoreBannerItem bannerItem, final StoreADImageView storeADImageView) {
        super(source, position);
        this.adapter = adapter;
        this.ad = bannerItem;
        this.view = storeADImageView;
    }

    @Override
    public void onTrackedClick(View view) {

        // channelId is read from the adapter at click time, so a later setData changes the
        // category logged here; for channel "x" and ad id 7 the label becomes "home_1_x_ad_7".
        String category = "home_1_" + adapter.channelId;
        BEvent.gaEvent("NativeStoreActivity", category, category + "_ad_" + ad.mId, null);
        StoreNavigator.dispatchItemClick(adapter.channelId, ad.getValueType(), ad, this.view);
    }
}
