/*
 * Retrofit interface for the recharge-page judge request: one GET call that sends the signature,
 * client and timestamp as headers and the source as a query parameter, with the reply mapped to
 * ActivityBean.
 */
package app.net.api;

import app.net.ActivityBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface RechargeJudgeApi {

    @GET("https://api.bookapp.example/common/recharge_page/judge")
    public Call<ActivityBean> judgeRecharge(@Header("X-ZY-Sign") String sign, @Header("X-ZY-Client") String client, @Header("X-ZY-Timestamp") String time, @Query("source") String source);

}
