/*
 * Callbacks a presenter uses to give the mission screen either loaded rewards with their list rows
 * or a load failure.
 */
package mission.contract;

import com.torbedor.iReader.active.bean.MissionRewardBean;
import com.torbedor.iReader.active.bean.MissionRewardItemBean;

import java.util.List;

public interface RewardActivityView {
    void showMissionData(MissionRewardBean data, List<MissionRewardItemBean> items);
    void showLoadError();
}
