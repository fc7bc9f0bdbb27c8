/*
 * Handles the reply to one gift claim started by MissionGiftClaimer.claimGift. It tells the
 * claimer's view either that the row at the stored position changed state or that the row should
 * be removed. The view is read from the claimer each time a callback runs, so after detach sets it
 * to null the result is dropped.
 */
package app.mission;

import com.torbedor.iReader.active.bean.MissionGiftRewardBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GiftClaimCallback implements Callback<Result<MissionGiftRewardBean>> {

	final MissionGiftClaimer owner;
	final int position;

	GiftClaimCallback(MissionGiftClaimer owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onResponse(Call<Result<MissionGiftRewardBean>> call, Response<Result<MissionGiftRewardBean>> response) {
		// A claim succeeds only when the result is OK and the reward code is 0. A null body, a
		// result that is not OK, or any other code all lead to onItemRemoved for the same
		// position.
		if ((response != null) && (response.body() != null) && (response.body().isOk())) {
			MissionGiftRewardBean missionGiftRewardBean = response.body().body;
			if (missionGiftRewardBean != null && missionGiftRewardBean.code == 0) {
				if (this.owner.view != null)
					this.owner.view.onTaskStateChanged(this.position);
			} else if (this.owner.view != null) {
				this.owner.view.onItemRemoved(this.position);
			}
		} else if (this.owner.view != null) {
			this.owner.view.onItemRemoved(this.position);
		}
	}

	@Override
	public void onFailure(Call<Result<MissionGiftRewardBean>> call, Throwable t) {
		// A cancelled call reports nothing, so cancelling a claim never removes its row.
		if ((call.isCanceled()) || (this.owner.view == null))
			return;
		this.owner.view.onItemRemoved(this.position);
	}
}
