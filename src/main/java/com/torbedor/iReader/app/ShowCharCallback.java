/*
 * Turns the recharge-judge response into a stored boolean under "is_show_char" in SPHelper.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.DB.SPHelper;

import app.net.ActivityBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShowCharCallback implements Callback<ActivityBean> {

    final AppsFlyerCallback owner;

    ShowCharCallback(AppsFlyerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<ActivityBean> call, Response<ActivityBean> response) {
        // An unsuccessful HTTP status leaves the stored value untouched, and so does a network
        // failure in onFailure.
        if (response.isSuccessful()) {
            try {
                // The content must be a JSON string whose "body" object holds a boolean
                // "successful". For example, {"body":{"successful":true}} stores true. Any
                // exception, such as a null body, a missing key or malformed JSON, stores false
                // instead.
                JSONObject jsonObject = new JSONObject(response.body().getContent());
                boolean isShow = jsonObject.getJSONObject("body").getBoolean("successful");
                SPHelper.getInstance().setBoolean("is_show_char", isShow);
            } catch (Exception e) {
                SPHelper.getInstance().setBoolean("is_show_char", false);
            }
        }
    }

    @Override
    public void onFailure(Call<ActivityBean> call, Throwable t) {

    }
}
