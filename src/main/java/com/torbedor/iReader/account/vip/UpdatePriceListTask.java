/*
 * Applies one loaded VIP page to the fragment on the handler's thread, in a fixed order: account
 * state first, then the description, then the price rows. Each fee item becomes an inflated row
 * tagged with its index, and its clicks go to the fragment, which looks the item up again through
 * the presenter. For a logged-in VIP with renewal on, the first continuous fee item is dropped
 * before the rows are built. When an item's base price differs from its shown price, addInfoRow
 * adds both texts to the row.
 */
package com.torbedor.iReader.account.vip;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.ui.view.BottomLineLinearLayout;
import com.torbedor.iReader.tools.Util;

import java.util.List;

class UpdatePriceListTask implements Runnable {

    final VipAccountHomeFragment fragment;
    final VipPageData vipData;

    UpdatePriceListTask(VipAccountHomeFragment fragment, VipPageData vipPageData) {
        this.fragment = fragment;
        this.vipData = vipPageData;
    }

    @Override
    public void run() {

        // A null page changes nothing. An empty or null fee list returns only after the account
        // state and description are updated, so any price rows already on screen stay.
        if (fragment.isActivityGone() || vipData == null) {
            return;
        }

        VipAccountInfo accountInfo = vipData.getUserVipInfo();
        fragment.updateVipState(accountInfo);
        fragment.vipDescView.setText(vipData.getDesc());
        List<VipFeeItem> feeItemList = vipData.getFeeList();
        if (feeItemList == null || feeItemList.size() == 0) {
            return;
        }

        fragment.priceListLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(APP.getCurrActivity());
        // This reads fragment.isLoggedIn, which updateVipState set a few lines above, so the VIP
        // check must come after that call.
        if (VipAccountInfo.isVip(vipData.getUserVipInfo()) && fragment.isLoggedIn
                && vipData.getUserVipInfo().isRenewEnabled()) {
            for (VipFeeItem item: feeItemList)
            {
                if(item.isContinue()) {
                    // Only the first continuous item is removed, because break ends the loop right
                    // after the removal.
                    feeItemList.remove(item);
                    break;
                }
            }
        }

        // The index i is also the row's tag, and the fragment's onClick passes it to
        // presenter.getFeeItem.
        int length = vipData.getFeeList().size();
        for (int i = 0; i < length; i++) {
            VipFeeItem vipFeeItem = vipData.getFeeList().get(i);
            BottomLineLinearLayout layout = (BottomLineLinearLayout) inflater.inflate(R.layout.vip_price_item_layout, null);
            ((TextView) layout.findViewById(R.id.vip_recommend_label)).setVisibility(
                    vipFeeItem.isRecommend() ? View.VISIBLE : View.GONE);
            TextView priceView = (TextView) layout.findViewById(R.id.vip_price_text);

            // Example: a shown price of 4.99 with a base price of 4.99, or either one empty, gives
            // one formatted line of description and price; 3.99 against 4.99 gives the description
            // alone, and addInfoRow adds 4.99 and 3.99 as separate views.
            if (TextUtils.isEmpty(vipFeeItem.getPriceShow()) || TextUtils.isEmpty(vipFeeItem.getBasePriceShow()) || vipFeeItem.getPriceShow().equals(vipFeeItem.getBasePriceShow())) {
                priceView.setText(Html.fromHtml(String.format(APP.getString(R.string.vip_subscription_price), vipFeeItem.getDesc(), vipFeeItem.getPriceShow())));
            } else {
                priceView.setText(vipFeeItem.getDesc());
                fragment.addInfoRow(layout, vipFeeItem.getBasePriceShow(), vipFeeItem.getPriceShow());
            }

            // Only the final row gets line height 0. With a single item, that is row 0.
            if (i == length - 1) {
                layout.setLineHeight(0);
            }
            layout.setBackgroundResource(R.drawable.bg_list_selector);
            layout.setTag(i);
            layout.setOnClickListener(fragment);
            // Every row is 60 dp tall, converted to pixels for the screen's density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.dipToPixel(APP.getAppContext(), 60));
            fragment.priceListLayout.addView(layout, layoutParams);


        }
    }
}
