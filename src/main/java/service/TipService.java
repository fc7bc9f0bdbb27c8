package service;

import app.net.ActivityBean;
import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Asks the server whether the tip dots are to be shown: a reply {code, body: {info}}, info 1
 * meaning shown.
 */
public class TipService {

    interface Api {
        @GET("/common/tip/dots")
        Call<ActivityBean> fetchTip();
    }

    public Call<ActivityBean> fetchTip() {
        return ApiClientFactory.getInstance().create(Api.class).fetchTip();
    }
}
