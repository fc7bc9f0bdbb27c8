package app.mission;

import com.torbedor.iReader.active.bean.ActiveBannerBean;
import com.torbedor.iReader.tools.LOG;

import logging.ErrorLogger;

import app.net.ActivityBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WelfareListCallback implements Callback<ActivityBean> {

    final MissionRefreshPresenter callback;
    WelfareListCallback(MissionRefreshPresenter missionRefreshPresenter) {
        this.callback = missionRefreshPresenter;
    }

    @Override
    public void onFailure(Call<ActivityBean> call, Throwable t) {
        callback.pagedListView.setLoadingVisible(false);
    }

    @Override
    public void onResponse(Call<ActivityBean> call, Response<ActivityBean> response) {
        try {
            String body = response.body().string();
            LOG.I("welfare", body);
            JSONObject json = new JSONObject(body);
            int jc = json.getInt("code");
            JSONObject jo = json.optJSONObject("body");
            if (jc == 0) {
                List<ActiveBannerBean> list = new ArrayList<>();
                JSONObject info = jo.optJSONObject("info");
                ActiveBannerBean bean = new ActiveBannerBean();
                bean.name = info.optString("title");
                bean.desc = info.optString("desc");
                bean.picUrl = info.optString("pic");
                bean.id = 0;
                list.add(bean);
                JSONArray libra_list = jo.optJSONArray("campaign_list");
                for (int i = 0; i < libra_list.length(); i++) {
                    bean = ActiveBannerBean.parse(libra_list.optJSONObject(i));
                    bean.id = 1;
                    list.add(bean);
                }
                callback.pagedListView.showPagedItems(list);
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
            callback.pagedListView.setLoadingVisible(false);
        }
    }
}
