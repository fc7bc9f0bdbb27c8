package app.mission;

import app.activity.client.WelfareClient;
import app.bookdetail2.BaseBackFragment;
import app.bookstore.list.BasePresenter;

import app.mission.callback.MissionTipListener;

public class WelfarePresenter extends BasePresenter {

    MissionTipListener view5;

    public WelfarePresenter(BaseBackFragment fragment) {
        super(fragment);
        view5 = (MissionTipListener) fragment;
    }

    public void loadWelfare() {
        // onTipError is called before loading. WelfareCallback later calls onTipsLoaded, or
        // onTipLoading on failure.
        view5.onTipError();
        WelfareClient api = new WelfareClient();
        api.fetchWelfareInit().enqueue(new WelfareCallback(this));
    }
}
