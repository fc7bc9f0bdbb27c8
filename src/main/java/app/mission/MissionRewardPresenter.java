/*
 * Loads the mission reward tasks and lets MissionRewardCallback report them to the fragment. The
 * fragment must implement RewardActivityView for the constructor's cast to succeed. rewardView is
 * package-visible so the callback can read it.
 */
package app.mission;

import app.activity.client.MissionClient;
import app.bookdetail2.BaseBackFragment;
import app.bookstore.list.BasePresenter;

import mission.contract.RewardActivityView;

public class MissionRewardPresenter extends BasePresenter {

    private MissionClient api;
    RewardActivityView rewardView;

    public MissionRewardPresenter(BaseBackFragment fragment) {
        super(fragment);
        rewardView = (RewardActivityView) fragment;
        api = new MissionClient();
    }

    public void loadRewards() {
        api.fetchMissionTasks().enqueue(new MissionRewardCallback(this));
    }

}
