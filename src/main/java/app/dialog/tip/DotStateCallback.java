/*
 * Reads the dot-state response. A successful response with code 0 posts EnableDotsTask when body
 * "info" is 1, and DisableDotsTask for any other value. Both tasks go to the current handler, so
 * the layout changes on that thread. Non-successful responses, other codes and failures leave the
 * dots as they are.
 */
package app.dialog.tip;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.view.DotLinearLayout;

import logging.ErrorLogger;

import app.net.ActivityBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class DotStateCallback implements Callback<ActivityBean> {
    final DotLinearLayout layout;

    DotStateCallback(DotLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResponse(Call<ActivityBean> call, Response<ActivityBean> response) {
        try {
            if (response.isSuccessful()) {
                JSONObject json = new JSONObject(response.body().string());
                int code = json.getInt("code");
                if (code == 0) {
                    JSONObject jsonObject = json.optJSONObject("body");
                    // A missing "info" reads as 0 and disables the dots. A missing body throws,
                    // and the exception is logged.
                    int isShow = jsonObject.optInt("info");
                    if (isShow == 1) {
                        APP.getCurrHandler().post(new EnableDotsTask(this));
                    } else {
                        APP.getCurrHandler().post(new DisableDotsTask(this));
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onFailure(Call<ActivityBean> call, Throwable t) {
    }
}
