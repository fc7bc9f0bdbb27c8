/*
 * Declares the Retrofit endpoints for user missions: listing tasks, listing the gifts of one task,
 * claiming one gift, and claiming several gifts at once in a form-encoded POST. Every method takes
 * the same three leading header values, sign, client and timestamp, before its own parameters.
 * Each method returns an unexecuted Call that the caller must execute or enqueue. Each path is an
 * absolute URL, which Retrofit uses as given instead of joining it to a base URL. MissionClient
 * builds the header values and fills in the parameters.
 */
package app.activity.api;

import com.torbedor.iReader.active.bean.MissionDetailBean;
import com.torbedor.iReader.active.bean.MissionGiftRewardBean;
import com.torbedor.iReader.active.bean.MissionRewardBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MissionApi {

    /**
     * Returns the gifts of one task for a user; both values go in the query string, and Retrofit
     * leaves out a query parameter whose value is null.
     */
    @GET("https://api.books.example/itask/ugift/list")
    Call<Result<MissionDetailBean>> getMissionGifts(@Header("X-ZY-Sign") String sign,
                                                    @Header("X-ZY-Client") String client,
                                                    @Header("X-ZY-Timestamp") String timestamp,
                                                    @Query("user_name") String userName,
                                                    @Query("task_id") String taskId);

    /**
     * All parameters are Strings, so swapping two of them still compiles; callers must keep this
     * order: user, version, channel, device, locale, area.
     */
    @GET("https://api.books.example/itask/utask/list")
    Call<Result<MissionRewardBean>> getMissionTasks(@Header("X-ZY-Sign") String sign,
                                                    @Header("X-ZY-Client") String client,
                                                    @Header("X-ZY-Timestamp") String timestamp,
                                                    @Query("user_name") String userName,
                                                    @Query("version_id") String version_id,
                                                    @Query("channel_id") String channel_id,
                                                    @Query("device") String device,
                                                    @Query("locale") String locale,
                                                    @Query("area") String area);

    /**
     * Sends the fields as an application/x-www-form-urlencoded body rather than a query string;
     * json carries the whole batch as one pre-encoded string, and the reply is a list of reward
     * beans.
     */
    @FormUrlEncoded
    @POST("https://api.books.example/itask/utask/batchreward")
    Call<Result<List<MissionGiftRewardBean>>> batchReward(@Header("X-ZY-Sign") String sign,
                                                          @Header("X-ZY-Client") String client,
                                                          @Header("X-ZY-Timestamp") String timestamp,
                                                          @Field("area") String area,
                                                          @Field("channel_id") String channel_id,
                                                          @Field("json") String json,
                                                          @Field("locale") String locale,
                                                          @Field("phone_type") String phone_type,
                                                          @Field("register_type") String register_type,
                                                          @Field("user_name") String user_name,
                                                          @Field("version_id") String version_id);

    /**
     * Claims one gift of one task; the parameter order differs from batchReward, with the task and
     * gift ids between channel_id and locale, so argument lists cannot be copied between the two
     * without reordering.
     */
    @GET("https://api.books.example/itask/utask/reward")
    Call<Result<MissionGiftRewardBean>> getMissionReward(@Header("X-ZY-Sign") String sign,
                                                         @Header("X-ZY-Client") String client,
                                                         @Header("X-ZY-Timestamp") String timestamp,
                                                         @Query("area") String area,
                                                         @Query("channel_id") String channel_id,
                                                         @Query("task_id") String taskId,
                                                         @Query("gift_id") String giftId,
                                                         @Query("locale") String locale,
                                                         @Query("phone_type") String phone_type,
                                                         @Query("register_type") String register_type,
                                                         @Query("user_name") String username,
                                                         @Query("version_id") String version_id);
}
