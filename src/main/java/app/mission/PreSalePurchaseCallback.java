/*
 * Completes the pre-order started by PreSalePresenter.purchaseBook. It closes the progress dialog,
 * and disables the order button when the reply's body reports successful.
 */
package app.mission;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import logging.ErrorLogger;

import app.net.ActivityBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PreSalePurchaseCallback implements Callback<ActivityBean> {

	final PreSalePresenter owner;

	PreSalePurchaseCallback(PreSalePresenter paramPreSalePresenter) {
		this.owner = paramPreSalePresenter;
	}

	@Override
	public void onResponse(Call<ActivityBean> call, Response<ActivityBean> response) {
		try {
			// Closed first so that a parse error still leaves no dialog open. The catch closes it
			// again, which also covers a throw from this call.
			APP.hideProgressDialog();

			String rawData = response.body().getRawJson();
			JSONObject jSONObject = new JSONObject(rawData);
			boolean paySuccessful = jSONObject.optJSONObject("body").optBoolean("successful");
			// An unsuccessful reply leaves the button enabled and shows no message. Only a network
			// failure shows the error toast.
			if (paySuccessful){
				owner.view3.disableOrderButton();
			}
		} catch (Throwable e) {
			ErrorLogger.log(e);
			APP.hideProgressDialog();
		}
	}

	@Override
	public void onFailure(Call<ActivityBean> call, Throwable paramThrowable) {
		APP.hideProgressDialog();
		APP.showToast(R.string.error);
	}
}
