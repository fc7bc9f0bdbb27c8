/*
 * Turns a mission's detail reply into the ordered rows of the detail screen, using the owning
 * MissionGiftClaimer's task to decide which rows appear. Rows are added in a fixed order. First
 * comes one type 0 row per gift when the task has no multi-progress value. Next come a progress
 * row when show_progressbar is 1 and a combined progress-and-gifts row when the task has a
 * multi-progress value. Last come a rule row if the task has a description and a link row if
 * op_info has url_desc. A failed or empty reply makes the view refresh instead.
 */
package app.mission;

import android.text.TextUtils;

import com.torbedor.iReader.active.bean.MissionDetailBean;
import com.torbedor.iReader.active.bean.MissionDetailItemBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MissionDetailCallback implements Callback<Result<MissionDetailBean>> {

	final MissionGiftClaimer owner;

	MissionDetailCallback(MissionGiftClaimer owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Call<Result<MissionDetailBean>> call, Response<Result<MissionDetailBean>> response) {
		if ((response != null) && (response.body() != null) && (response.body().isOk())) {
			MissionDetailBean missionDetailBean = response.body().body;
			// An OK result with no body is treated like a failure: the view refreshes and no rows
			// are built.
			if (missionDetailBean == null) {
				if (this.owner.view != null) {
					this.owner.view.onRefresh();
				}
				return;
			}
			List<MissionDetailItemBean> detailItems = new ArrayList<>();
			// hasMultiProgressValue selects one of the two gift layouts: flat type 0 rows here, or
			// the single type 2 row further down. The two layouts never appear together.
			if ((!this.owner.task.hasMultiProgressValue()) && (missionDetailBean.gift_list != null) && (missionDetailBean.gift_list.size() > 0)) {
				for (int j = 0; j < missionDetailBean.gift_list.size(); j++) {
					MissionDetailBean.GiftItem giftItem = missionDetailBean.gift_list.get(j);
					MissionDetailItemBean item = new MissionDetailItemBean();
					item.type = 0;
					item.giftItem = giftItem;
					detailItems.add(item);
				}
			}
			if (this.owner.task.show_progressbar == 1) {
				MissionDetailItemBean progressItem = new MissionDetailItemBean();
				progressItem.type = 1;
				detailItems.add(progressItem);
			}
			if ((this.owner.task.hasMultiProgressValue()) && (missionDetailBean.gift_list != null) && (missionDetailBean.gift_list.size() > 0)) {
				MissionDetailItemBean progressWithGiftsItem = new MissionDetailItemBean();
				progressWithGiftsItem.type = 2;
				progressWithGiftsItem.girdGiftMap = new TreeMap<>();

				// Each progress key maps to the gifts whose id is in that key's list. A gift
				// listed under two keys appears under both, and a key with no matching gift still
				// gets an empty list. The TreeMap keeps keys in ascending order. Example:
				// {2:[11,12], 1:[10]} with gifts 10 and 11 gives {1:[gift 10], 2:[gift 11]}.
				Map<Integer, List<Integer>> progressInfo = this.owner.task.getProgressInfo();
				Iterator<Integer> iter = progressInfo.keySet().iterator();
				while (iter.hasNext()) {
					int key = iter.next();
					List<Integer> targetProgress = progressInfo.get(key);
					List<MissionDetailBean.GiftItem> giftsAtPosition = new ArrayList<MissionDetailBean.GiftItem>();

					for (int k = 0; k < missionDetailBean.gift_list.size(); k++) {
						MissionDetailBean.GiftItem giftItem = missionDetailBean.gift_list.get(k);
						if (targetProgress.contains(giftItem.id)) {
							giftsAtPosition.add(giftItem);
						}
					}

					progressWithGiftsItem.girdGiftMap.put(key, giftsAtPosition);
				}

				detailItems.add(progressWithGiftsItem);
			}
			if (!TextUtils.isEmpty(this.owner.task.description)) {
				MissionDetailItemBean ruleItem = new MissionDetailItemBean();
				ruleItem.type = 3;
				detailItems.add(ruleItem);
			}
			if (this.owner.task.op_info != null && !TextUtils.isEmpty(this.owner.task.op_info.url_desc)) {
				MissionDetailItemBean linkItem = new MissionDetailItemBean();
				linkItem.type = 4;
				detailItems.add(linkItem);
			}
			if (this.owner.view != null) {
				this.owner.view.onItemsLoaded(detailItems);
			}
		} else if (this.owner.view != null) {
			this.owner.view.onRefresh();
		}
	}

	@Override
	public void onFailure(Call<Result<MissionDetailBean>> call, Throwable t) {
		// A cancelled call or a detached view skips the refresh.
		if ((call.isCanceled()) || (this.owner.view == null))
			return;
		this.owner.view.onRefresh();
	}
}
