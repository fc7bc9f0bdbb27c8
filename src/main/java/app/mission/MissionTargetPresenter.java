/*
 * Drives the campaign detail screen. loadTarget shows the loading state and fetches the campaign.
 * claimReward draws one campaign task's gift behind a progress dialog. The fragment must implement
 * MissionDetailListener. Each call builds its own WelfareClient, and the callbacks report back
 * through detailView or the listener passed in.
 */
package app.mission;

import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import app.activity.client.WelfareClient;
import app.bookdetail2.BaseBackFragment;
import app.bookstore.list.BasePresenter;

import app.mission.callback.MissionDetailListener;

import app.net.ActivityBean;

import retrofit2.Call;

public class MissionTargetPresenter extends BasePresenter {

    MissionDetailListener detailView;

    public MissionTargetPresenter(BaseBackFragment fragment) {
        super(fragment);
        detailView = (MissionDetailListener) fragment;
    }

    public void loadTarget(String campaignId) {
        detailView.onDetailLoading();
        WelfareClient api = new WelfareClient();
        api.fetchCampaignInfo(campaignId).enqueue(new MissionTargetCallback(this));
    }

    public void claimReward(String campaignId, String campaignTaskId, TextView button, TargetClaimListener listener) {
        WelfareClient api = new WelfareClient();
        Call<ActivityBean> call = api.drawCampaignGift(campaignId, campaignTaskId);
        // The dialog opens before the call is enqueued, and GiftRewardCallback closes it on every
        // outcome.
        APP.showProgressDialog(APP.getString(R.string.progressing));
        call.enqueue(new GiftRewardCallback(this, listener, button));
    }

    /**
     * Receives the pressed button once a claim succeeds, so the caller can update that button.
     */
    public interface TargetClaimListener {
        void onClaimed(TextView button);
    }

}
