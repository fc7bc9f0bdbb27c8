/*
 * Builds the tab list for WelfarePresenter.loadWelfare from the init reply. The task and daily
 * tabs are always present. The body's isnew flag adds a new-user tab, and a positive is_presale
 * adds a pre-sale tab. Each tab pairs a string resource name with a fixed count, and the list goes
 * to tipView. A parse error or a network failure calls onTipLoading instead.
 */
package app.mission;

import com.jhq.fenai.R;
import com.torbedor.iReader.active.bean.ActiveSimpleBean;

import logging.ErrorLogger;

import app.net.ActivityBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WelfareCallback implements Callback<ActivityBean> {

    final WelfarePresenter owner;

    WelfareCallback(WelfarePresenter welfarePresenter) {
        this.owner = welfarePresenter;
    }

    @Override
    public void onResponse(Call<ActivityBean> call, Response<ActivityBean> response) {
        try {
            // A detached view drops the reply. The catch below still reaches tipView if
            // getActivity or parsing throws.
            if (owner.isViewAttached()) {
                String json = response.body().getRawJson();

                JSONObject jsonObj = new JSONObject(json);

                JSONObject body = jsonObj.optJSONObject("body");

                // optBoolean defaults to false and optInt to 0, so a body without these keys
                // yields only the task and daily tabs. A missing body object throws and ends in
                // the catch.
                boolean isnew = body.optBoolean("isnew");
                int is_presale = body.optInt("is_presale");

                String[] mNames = new String[]{owner.getActivity().getString(R.string.welfare_new_user), owner.getActivity().getString(R.string.welfare_task), owner.getActivity().getString(R.string.welfare_daily_active), owner.getActivity().getString(R.string.pre_sale_new_book)};

                List<ActiveSimpleBean> dataArray = new ArrayList<>();

                ActiveSimpleBean task = new ActiveSimpleBean();
                task.name = mNames[1];
                task.count = 3;
                dataArray.add(task);

                ActiveSimpleBean daily = new ActiveSimpleBean();
                daily.name = mNames[2];
                daily.count = 2;
                dataArray.add(daily);

                // The new-user tab goes first, the pre-sale tab last
                if (isnew) {
                    ActiveSimpleBean newTask = new ActiveSimpleBean();
                    newTask.name = mNames[0];
                    newTask.count = 1;
                    // Example: isnew true and is_presale 1 give new-user (count 1), task (3),
                    // daily (2), then pre-sale (4).
                    dataArray.add(0, newTask);
                }
                if (is_presale > 0){
                    ActiveSimpleBean preSale = new ActiveSimpleBean();
                    preSale.name = mNames[3];
                    preSale.count = 4;
                    dataArray.add(preSale);
                }
                owner.tipView.onTipsLoaded(dataArray);
            }
        } catch (Exception e) {
            owner.tipView.onTipLoading();
            ErrorLogger.log(e);
        }

    }

    @Override
    public void onFailure(Call<ActivityBean> call, Throwable throwable) {
        owner.tipView.onTipLoading();
    }

}
