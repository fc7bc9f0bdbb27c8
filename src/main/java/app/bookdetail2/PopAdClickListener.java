/*
 * Handles a tap on the pop-up ad image. It logs an open event, hands the ad's second value to
 * NativeUrlHandler, clears the stored "data" entry as the close button does, and fades the ad out
 * through hidePopAd.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.helper.StoreDataHelper;
import com.torbedor.iReader.nativeBookStore.model.ValuePack;
import com.torbedor.iReader.online.NativeUrlHandler;

class PopAdClickListener implements View.OnClickListener {

    final HomePageFragment homePage;
    final ValuePack popAd;

    PopAdClickListener(HomePageFragment homePage, ValuePack popAd) {
        this.homePage = homePage;
        this.popAd = popAd;
    }

    @Override
    public void onClick(View v) {
        BEvent.gaEvent("activity", "popup", "popup_open", null);
        NativeUrlHandler.handleUrl(popAd.getSecondValue(), "");
        StoreDataHelper.getInstance().put("data", "");
        homePage.hidePopAd();
    }
}
