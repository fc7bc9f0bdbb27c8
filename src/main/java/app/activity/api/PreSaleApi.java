/*
 * Declares Retrofit endpoints for book pre-sales: a paged list, the details of one pre-sale for a
 * book, and a form-encoded POST that places a pre-order. Each call takes sign, client and
 * timestamp headers first and is returned unexecuted; PreSaleClient supplies these values.
 */
package app.activity.api;

import com.torbedor.iReader.active.bean.PreSaleInfoBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import app.net.ActivityBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PreSaleApi {
    /**
     * Retrofit writes the int page number and size as decimal text in the query; the reply is
     * parsed as ActivityBean rather than wrapped in Result.
     */
    @GET("https://api.books.example/store/presale/list")
    Call<ActivityBean> getPreSaleList(@Header("X-ZY-Sign") String sign,
                                      @Header("X-ZY-Client") String client,
                                      @Header("X-ZY-Timestamp") String timestamp,
                                      @Query("current_page") int current_page,
                                      @Query("page_size") int page_size);

    @GET("https://api.books.example/store/presale/info")
    Call<Result<PreSaleInfoBean>> getPreSaleInfo(@Header("X-ZY-Sign") String sign,
                                                 @Header("X-ZY-Client") String client,
                                                 @Header("X-ZY-Timestamp") String timestamp,
                                                 @Query("id") String id,
                                                 @Query("book_id") String book_id);

    /**
     * The three fields go in a form body, and Retrofit leaves out a field whose value is null,
     * such as a null voucher.
     */
    @FormUrlEncoded
    @POST("https://api.books.example/store/presale/pre_order")
    Call<ActivityBean> preOrder(@Header("X-ZY-Sign") String sign,
                                @Header("X-ZY-Client") String client,
                                @Header("X-ZY-Timestamp") String timestamp,
                                @Field("book_id") String book_id,
                                @Field("book_name") String book_name,
                                @Field("voucher") String voucher);

}
