/*
 * Retrofit contract for one form-encoded POST to an absolute URL. The headers come from the signed
 * RequestHeader, and the fields match the signed map.
 */
package com.torbedor.iReader.task;

import app.net.ActivityBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ReadTimeReportService {
    @FormUrlEncoded
    @POST("https://api.books.example/activity/read_data/report")
    Call<ActivityBean> reportReadData(@Header("X-ZY-Sign") String sign, @Header("X-ZY-Client") String client, @Header("X-ZY-Timestamp") String timestamp, @Field("read_data") String readData, @Field("uid") String uid, @Field("report_type") int reportType);
}
