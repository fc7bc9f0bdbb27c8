/*
 * Builds the rows of the mission reward screen from the task list reply. A level row comes first.
 * Each non-empty group of tasks, chosen by type_id, follows as a header row plus the rows
 * createTaskBean makes for it. The groups appear in a fixed order that differs from the switch
 * order, and a type 10 row closes the list. The rows go to the presenter's rewardView with the raw
 * bean. A missing or non-OK reply shows a load error instead.
 */
package app.mission;

import com.torbedor.iReader.active.bean.MissionRewardBean;
import com.torbedor.iReader.active.bean.MissionRewardItemBean;
import com.torbedor.iReader.active.bean.MissionRewardTaskBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MissionRewardCallback implements Callback<Result<MissionRewardBean>> {

	final MissionRewardPresenter owner;

	MissionRewardCallback(MissionRewardPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Call<Result<MissionRewardBean>> call, Response<Result<MissionRewardBean>> response) {
		// When the view is detached, the reply is dropped without reaching rewardView, even if it
		// is an error.
		if (this.owner.isViewAttached()) {
			if ((response != null) && (response.body() != null) && (response.body().isOk())
					&& (response.body().body != null)) {
				MissionRewardBean rewardBean = response.body().body;
				List<MissionRewardItemBean> items = new ArrayList<>();
				MissionRewardItemBean item0 = new MissionRewardItemBean();
				item0.type = 0;
				item0.level = rewardBean.level;
				items.add(item0);

				List<MissionRewardTaskBean> typeChapter = new ArrayList<>();
				List<MissionRewardTaskBean> typeDay = new ArrayList<>();
				List<MissionRewardTaskBean> typeNew = new ArrayList<>();
				List<MissionRewardTaskBean> typeExpire = new ArrayList<>();
				List<MissionRewardTaskBean> typeHot = new ArrayList<>();
				List<MissionRewardTaskBean> typeOther = new ArrayList<>();
				List<MissionRewardTaskBean> typeRecommend = new ArrayList<>();
				List<MissionRewardTaskBean> typeVoucher = new ArrayList<>();

				// Group the tasks by their type id; each group gets its own header below
				for (int i = 0; i < rewardBean.list.task_list.size(); ++i) {
					MissionRewardTaskBean taskB = rewardBean.list.task_list.get(i);
					// A type_id that matches no case joins no group, so that task is left out of
					// items.
					switch (taskB.type_id) {
						case 263:
							typeDay.add(taskB);
							break;

						case 262:
							typeOther.add(taskB);
							break;

						case 264:
							typeNew.add(taskB);
							break;

						case 261:
							typeExpire.add(taskB);
							break;

						case 266:
							typeHot.add(taskB);
							break;

						case 1010:
							typeChapter.add(taskB);
							break;

						case 265:
							typeRecommend.add(taskB);
							break;

						case 267:
							typeVoucher.add(taskB);
							break;
					}
				}
				// Headers are emitted in this order: 263 as type 1, 1010 as type 2, 264 as type 3,
				// 266 as type 4, 261 as type 5, 262 as type 6, 265 as type 7, 267 as type 8.
				// Example: tasks with type_id 262 and 263 give the level row, header 1 with the
				// 263 rows, header 6 with the 262 rows, then the type 10 row.
				if (typeDay.size() > 0) {
					MissionRewardItemBean item = new MissionRewardItemBean();
					item.type = 1;
					items.add(item);
					items.addAll(MissionRewardItemBean.createTaskBean(typeDay));
				}
				if (typeChapter.size() > 0) {
					MissionRewardItemBean item = new MissionRewardItemBean();
					item.type = 2;
					items.add(item);
					items.addAll(MissionRewardItemBean.createTaskBean(typeChapter));
				}
				if (typeNew.size() > 0) {
					MissionRewardItemBean item = new MissionRewardItemBean();
					item.type = 3;
					items.add(item);
					items.addAll(MissionRewardItemBean.createTaskBean(typeNew));
				}
				if (typeHot.size() > 0) {
					MissionRewardItemBean item = new MissionRewardItemBean();
					item.type = 4;
					items.add(item);
					items.addAll(MissionRewardItemBean.createTaskBean(typeHot));
				}
				if (typeExpire.size() > 0) {
					MissionRewardItemBean item = new MissionRewardItemBean();
					item.type = 5;
					items.add(item);
					items.addAll(MissionRewardItemBean.createTaskBean(typeExpire));
				}
				if (typeOther.size() > 0) {
					MissionRewardItemBean item = new MissionRewardItemBean();
					item.type = 6;
					items.add(item);
					items.addAll(MissionRewardItemBean.createTaskBean(typeOther));
				}
				if (typeRecommend.size() > 0) {
					MissionRewardItemBean item = new MissionRewardItemBean();
					item.type = 7;
					items.add(item);
					items.addAll(MissionRewardItemBean.createTaskBean(typeRecommend));
				}
				if (typeVoucher.size() > 0) {
					MissionRewardItemBean item = new MissionRewardItemBean();
					item.type = 8;
					items.add(item);
					items.addAll(MissionRewardItemBean.createTaskBean(typeVoucher));
				}
				// items already holds the level row at this point. This check therefore always
				// passes, and the closing row is always appended.
				if (items.size() > 0) {
					MissionRewardItemBean item = new MissionRewardItemBean();
					item.type = 10;
					items.add(item);
				}
				// Data is shown only when isViewAttached holds and rewardView is not null.
				if (this.owner.rewardView != null) {
					this.owner.rewardView.showMissionData(rewardBean, items);
				}
			} else if (this.owner.rewardView != null) {
				this.owner.rewardView.showLoadError();
			}
		}
	}

	@Override
	public void onFailure(Call<Result<MissionRewardBean>> call, Throwable t) {
		// This checks only rewardView for null, not isViewAttached.
		if ((call.isCanceled()) || (this.owner.rewardView == null))
			return;
		this.owner.rewardView.showLoadError();
	}
}
