/*
 * Runs on the thread that MissionGiftClaimer.claimGifts starts. It sends one blocking reward
 * request per gift, then reports the number of successes with the group and page it was given. The
 * claimer's shared running flag stays raised for the whole run and is cleared in finally.
 * claimGifts reads that flag to refuse a second batch.
 */
package app.mission;

import com.torbedor.iReader.active.bean.MissionDetailBean;
import com.torbedor.iReader.active.bean.MissionGiftRewardBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import java.util.List;

// Claims every gift synchronously and reports how many claims succeeded.
class GiftClaimTask implements Runnable {

	final MissionGiftClaimer owner;
	final List gifts;
	final int groupId;
	final int pageIndex;

	GiftClaimTask(MissionGiftClaimer owner, List gifts, int groupId, int pageIndex) {
		this.owner = owner;
		this.gifts = gifts;
		this.groupId = groupId;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run() {
		this.owner.running.set(true);
		int i = 0;
		try {
			// The raw List is cast to GiftItem elements. An element of another type throws
			// ClassCastException, and the catch below turns that into a partial report.
			for (MissionDetailBean.GiftItem item : (List<MissionDetailBean.GiftItem>) this.gifts) {
				// execute() blocks this thread. A null body or a non-zero code skips the gift
				// without counting it. Example: with 3 gifts and one failure, i ends at 2 and
				// onLayoutChanged receives (groupId, pageIndex, 2, 3).
				Result<MissionGiftRewardBean> result = this.owner.api.fetchMissionReward(String.valueOf(this.owner.task.id), String.valueOf(item.id)).execute().body();
				MissionGiftRewardBean rewardBean = result == null ? null : result.body;
				if (rewardBean == null || rewardBean.code != 0)
					continue;
				i++;
			}
			if (this.owner.view != null) {
				this.owner.view.onLayoutChanged(this.groupId, this.pageIndex, i, gifts.size());
			}
		} catch (Exception e) {
			// Any exception reports the claims that had already gone through.
			if (this.owner.view != null) {
				this.owner.view.onLayoutChanged(this.groupId, this.pageIndex, i, gifts.size());
			}
		} finally {
			this.owner.running.set(false);
		}
	}
}
