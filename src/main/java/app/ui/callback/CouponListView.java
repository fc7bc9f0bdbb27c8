/*
 * Callbacks for a coupon list: show a message or BaseStoreItem items, and show or hide the empty
 * and error states.
 */
package app.ui.callback;

import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;

import java.util.List;

public interface CouponListView {
    void showListMessage(String message);

    void showCouponItems(List<BaseStoreItem> items);

    void showCouponEmpty();

    void hideCouponEmpty();

    void showCouponError();

    void hideCouponError();
}
