/*
 * Declares Retrofit GET endpoints for the welfare page and campaigns: the initial load, the list
 * for one tab, a campaign's info, and drawing one gift of a campaign. Each method takes sign,
 * client and timestamp headers first, returns an unexecuted Call, and parses the reply as
 * ActivityBean.
 */
package app.activity.api;

import app.net.ActivityBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface WelfareApi {
    /**
     * This is the only endpoint here with no query parameters; it sends just the three headers.
     */
    @GET("https://api.books.example/store/welfare/init")
    Call<ActivityBean> getWelfareInit(@Header("X-ZY-Sign") String sign,
                                      @Header("X-ZY-Client") String client,
                                      @Header("X-ZY-Timestamp") String timestamp);

    @GET("https://api.books.example/store/welfare/list")
    Call<ActivityBean> getWelfareList(@Header("X-ZY-Sign") String sign,
                                      @Header("X-ZY-Client") String client,
                                      @Header("X-ZY-Timestamp") String timestamp,
                                      @Query("tab_id") String tab_id);

    @GET("https://api.books.example/activity/campaign/info")
    Call<ActivityBean> getCampaignInfo(@Header("X-ZY-Sign") String sign,
                                       @Header("X-ZY-Client") String client,
                                       @Header("X-ZY-Timestamp") String timestamp,
                                       @Query("campaign_id") String campaign_id);


    /**
     * Drawing a gift uses GET, so campaign_id and gift_id travel in the query string.
     */
    @GET("https://api.books.example/activity/campaign/gift/draw")
    Call<ActivityBean> drawCampaignGift(@Header("X-ZY-Sign") String sign,
                                        @Header("X-ZY-Client") String client,
                                        @Header("X-ZY-Timestamp") String timestamp,
                                        @Query("campaign_id") String campaign_id,
                                        @Query("gift_id") String gift_id);
}
