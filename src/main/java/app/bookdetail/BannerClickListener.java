/*
 * Handles a tap on a store channel banner. It logs two analytics events and one operation event,
 * tags the tapped banner with the page it came from, and hands it to StoreNavigator, which routes
 * it by its value type.
 */
package app.bookdetail;

import java.util.Map;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.model.StoreBannerItem;
import com.torbedor.iReader.nativeBookStore.model.BannerSection;
import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.ui.view.BannerLayout;

import app.bookstore.StoreNavigator;

class BannerClickListener implements BannerLayout.OnBannerItemClickListener {
    final HomeStoreAdapter outer;
    final BaseStoreItem channel;
    final BannerSection bannerList;

    BannerClickListener(HomeStoreAdapter outer, BaseStoreItem channel, BannerSection bannerList) {
        this.outer = outer;
        this.channel = channel;
        this.bannerList = bannerList;
    }

    @Override
    public void onItemClick(int i) {
        // Page event for channel 7 and tap index 2: the id is home_2_7 and the label is
        // home_2_7_2.
        String BookStore_Click_Page_ID = "home_2_" + outer.mChannelId;
        BEvent.gaEvent("NativeStoreActivity", BookStore_Click_Page_ID, BookStore_Click_Page_ID + "_" + i, null);

        String BookStore_Click_Block_ID = "home_1_" + outer.mChannelId;
        // The block event label carries the banner section's id: with channel 7 and section id 12
        // it is home_1_7_ad_12.
        BEvent.gaEvent("NativeStoreActivity", BookStore_Click_Block_ID, BookStore_Click_Block_ID + "_ad_" + channel.mID, null);

        // The index from the banner layout selects the matching entry in the section's banner
        // list.
        StoreBannerItem item = (StoreBannerItem) bannerList.getBanners().get(i);
        if (item != null) {
            item.setPrePageInfo("pp:channel_pt:banner_pi:" + channel.mID);
        }

        Map<String, String> umengStr = UmengParams.buildParams("operation", "click_banner",
                "banner_id", String.valueOf(channel.mID),
                "channel_name", channel.mName,
                "channel_id", outer.mChannelId);
        BEvent.umEvent("banner_operation", umengStr);
        StoreNavigator.dispatchItemClick(outer.mChannelId, item.getValueType(), item, null);

    }
}
