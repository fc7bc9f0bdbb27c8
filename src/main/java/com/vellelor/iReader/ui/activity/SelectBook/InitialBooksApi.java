/*
 * Retrofit interface for the initial-books request; the absolute URL in @GET overrides the
 * client's base URL, and three headers carry the signature, client value and timestamp.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import app.net.ActivityBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface InitialBooksApi {
    @GET("https://api.books.example/common/initial_books")
    Call<ActivityBean> getInitialBooks(@Header("X-ZY-Sign") String sign, @Header("X-ZY-Client") String baseUrl, @Header("X-ZY-Timestamp") String timestamp);
}
