/*
 * Callbacks for a coupon view: set or append CouponBean items with enable and empty flags, toggle
 * loading, and set the empty state with a showError flag.
 */
package app.ui.callback;

import com.torbedor.iReader.nativeBookStore.model.CouponBean;

import java.util.List;

public interface CouponView {
    void showCoupons(boolean enable, boolean empty,
                     List<CouponBean> coupons);

    void setCouponLoading(boolean show);

    void appendCoupons(boolean enable, boolean empty,
                       List<CouponBean> moreCoupons);

    void setCouponEmpty(boolean showError);
}
