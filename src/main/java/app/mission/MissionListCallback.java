/*
 * Parses one page of the list requested by MissionListPresenter.requestPage, pushes it into the
 * presenter's dataSource, and clears the presenter's running lock so another page can be
 * requested. When code is 0, each entry of body.data becomes an ActiveItemBean and is shown as the
 * given page. Any other code, or a parsing error, only updates the loading indicator using the
 * refresh flag.
 */
package app.mission;

import com.torbedor.iReader.active.bean.ActiveItemBean;

import logging.ErrorLogger;

import app.net.ActivityBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MissionListCallback implements Callback<ActivityBean> {

    final MissionListPresenter owner;
    final int page;
    final boolean refresh;

    MissionListCallback(MissionListPresenter missionListPresenter, int page, boolean refresh) {
        this.owner = missionListPresenter;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(Call<ActivityBean> call, Response<ActivityBean> response) {
        try {
            try {
                String json = response.body().getRawJson();

                JSONObject jsonObj = new JSONObject(json);

                // getInt, getJSONObject and getJSONArray throw when a key is missing. A reply
                // without code, body or data therefore reaches the inner catch before code is
                // checked.
                int code = jsonObj.getInt("code");

                JSONObject body = jsonObj.getJSONObject("body");

                JSONArray jsonArray = body.getJSONArray("data");

                if (code == 0) {
                    List<ActiveItemBean> dataArray = new ArrayList<>();
                    for (int c = 0; c < jsonArray.length(); c++) {

                        JSONObject activeObject = jsonArray.getJSONObject(c);

                        ActiveItemBean newActiveItemBean = ActiveItemBean.parse(activeObject);

                        dataArray.add(newActiveItemBean);
                    }

                    this.owner.dataSource.showError();
                    this.owner.dataSource.hideError();
                    // page and refresh are the values captured when the request was made, not
                    // values read from the reply.
                    this.owner.dataSource.showPage(this.page, this.refresh, dataArray);
                } else {
                    this.owner.dataSource.setLoadingVisible(this.refresh);
                }
                // The lock is cleared after the page is shown and also on the non-zero code path.
                this.owner.running.set(false);
            } catch (Exception e) {
                this.owner.running.set(false);
                this.owner.dataSource.setLoadingVisible(this.refresh);
            }
        } catch (Exception e2) {
            // Reached only if the inner catch itself throws. It then hides the loading indicator
            // outright instead of passing refresh.
            ErrorLogger.log(e2);
            this.owner.dataSource.setLoadingVisible(false);
        }
    }

    @Override
    public void onFailure(Call<ActivityBean> call, Throwable throwable) {
        // Release the request lock so the page can be requested again
        this.owner.running.set(false);
        this.owner.dataSource.setLoadingVisible(this.refresh);
    }

}
