/*
 * Handles the initial-books response. On code 0 it parses the array chosen by the male preference
 * and posts app message 3004. On a network failure it loads the list bundled in assets instead and
 * posts the same message.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;

import logging.ErrorLogger;
import app.net.ActivityBean;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class InitialBooksCallback implements Callback<ActivityBean> {

    @Override
    public void onResponse(Call<ActivityBean> call, Response<ActivityBean> response) {
        try {
            ActivityBean body = response.body();
            String content = body.getContent();
            JSONObject object = new JSONObject(content);
            // A nonzero code, a null body or malformed JSON posts no message and does not fall
            // back to the asset list; exceptions are only logged.
            if(object.optInt("code") == 0) {
                boolean isMale = SPHelper.getInstance().getBoolean("pref_set_is_male", false);
                JSONObject data = object.optJSONObject("body");
                JSONArray array = data.optJSONArray(isMale?"male":"female");
                InitialBookManager.parseBookList(array);
                APP.sendEmptyMessage(3004);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }

    }

    @Override
    public void onFailure(Call<ActivityBean> call, Throwable t) {
        // fall back to the books bundled in the assets
        InitialBookManager.loadBooksFromAsset();
        // The message is sent even when the asset could not be read or parsed.
        APP.sendEmptyMessage(3004);
    }
}
