/*
 * Wraps CouponApi with request headers. Each method copies its arguments into a string map, builds
 * a RequestHeader from it and returns the matching CouponApi call without sending it.
 */
package app.net.api;

import com.torbedor.iReader.nativeBookStore.model.CouponPageBean;
import com.torbedor.iReader.nativeBookStore.model.Result;
import com.torbedor.iReader.nativeBookStore.model.ResultStatus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CouponService extends ApiHolder<CouponApi> {

    @Override
    public Class<CouponApi> getApiClass() {
        return CouponApi.class;
    }

    /**
     *  优惠券列表
     */
    public Call<Result<CouponPageBean>> fetchCoupons(int current_page, int page_size, int use_status) {

        // The paging values are stored as decimal strings; current_page 1, page_size 20 and
        // use_status 0 become "1", "20" and "0", while the same ints go to the query.
        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("current_page", String.valueOf(current_page));
        dataMap.put("page_size", String.valueOf(page_size));
        dataMap.put("use_status", String.valueOf(use_status));

        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, dataMap);

        return getApi().fetchCouponPage(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                current_page,
                page_size,
                use_status
        );
    }

    /**
     *  领取优惠券
     */
    public Call<Result<ResultStatus>> obtainGiftCoupon(String gift_type,
                                                       String gift_amount,
                                                       String gift_key) {
        final Map<String, String> dataMap = new HashMap<>();
        // The gift strings are put without null checks, so a null argument is stored in the map as
        // a null value under its key.
        dataMap.put("gift_type", gift_type);
        dataMap.put("gift_amount", gift_amount);
        dataMap.put("gift_key", gift_key);
        // createHeader gets true here, the only call in this class that passes it, and the only
        // POST.
        final RequestHeader requestHeader = RequestHeaderFactory.createHeader(true, dataMap);

        return getApi().obtainGift(
                requestHeader.sign,
                requestHeader.baseUrl,
                requestHeader.timestamp,
                gift_type,
                gift_amount,
                gift_key
        );
    }
}
