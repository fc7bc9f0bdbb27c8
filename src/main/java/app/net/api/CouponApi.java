/*
 * Retrofit declarations for the coupon endpoints: a GET that pages through vouchers and a
 * form-encoded POST that claims a gift. Each call takes the sign, client and timestamp header
 * values as arguments, which CouponService fills from RequestHeaderFactory.
 */
package app.net.api;

import com.torbedor.iReader.nativeBookStore.model.CouponPageBean;
import com.torbedor.iReader.nativeBookStore.model.Result;
import com.torbedor.iReader.nativeBookStore.model.ResultStatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The POST sends gift_type, gift_amount and gift_key as form fields in the request body rather
 * than as query parameters.
 */
public interface CouponApi {
    /**
     *  优惠券列表
     */
    @GET("/user/voucher/list")
    Call<Result<CouponPageBean>> fetchCouponPage(
            @Header("X-ZY-Sign") String sign,
            @Header("X-ZY-Client") String baseUrl,
            @Header("X-ZY-Timestamp") String timestamp,
            @Query("current_page") int current_page,
            @Query("page_size") int page_size,
            @Query("use_status") int use_status);

    /**
     *  优惠券领取
     */
    @FormUrlEncoded
    @POST("/activity/gift/obtain")
    Call<Result<ResultStatus>> obtainGift(
            @Header("X-ZY-Sign") String sign,
            @Header("X-ZY-Client") String baseUrl,
            @Header("X-ZY-Timestamp") String timestamp,
            @Field("gift_type") String gift_type,
            @Field("gift_amount") String gift_amount,
            @Field("gift_key") String gift_key);

}
