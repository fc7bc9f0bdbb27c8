/*
 * Fetches the welfare init data and lets WelfareCallback report the resulting tabs to tipView. The
 * fragment must implement MissionTipListener for the constructor's cast to succeed.
 */
package app.mission;

import app.activity.client.WelfareClient;
import app.bookdetail2.BaseBackFragment;
import app.bookstore.list.BasePresenter;

import app.mission.callback.MissionTipListener;

public class WelfarePresenter extends BasePresenter {

    MissionTipListener tipView;

    public WelfarePresenter(BaseBackFragment fragment) {
        super(fragment);
        tipView = (MissionTipListener) fragment;
    }

    public void loadWelfare() {
        // onTipError is signalled before the request starts. The callback later calls onTipsLoaded
        // or onTipLoading.
        tipView.onTipError();
        WelfareClient api = new WelfareClient();
        api.fetchWelfareInit().enqueue(new WelfareCallback(this));
    }
}
