/*
 * Receives the pre-sale info for PreSalePresenter.loadPreSale. When the code is 0, it stores the
 * bean in the presenter for a later purchase and posts it to view3.
 */
package app.mission;

import com.torbedor.iReader.active.bean.PreSaleInfoBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PreSaleCallback implements Callback<Result<PreSaleInfoBean>> {

	final PreSalePresenter owner;

	PreSaleCallback(PreSalePresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Call<Result<PreSaleInfoBean>> call, Response<Result<PreSaleInfoBean>> response) {
		try {
			PreSaleInfoBean preSaleInfoBean = response.body().body;
			// A non-zero code is thrown so it shares the catch with a null body or bean. Every
			// failure just shows the content without data, and preSale keeps its earlier value.
			if (preSaleInfoBean.getCode() != 0) {
				throw new Exception();
			}
			this.owner.preSale = preSaleInfoBean;
			owner.view3.postData(preSaleInfoBean);
		} catch (Throwable throwable) {
			owner.view3.showContent();
		}
	}

	@Override
	public void onFailure(Call<Result<PreSaleInfoBean>> call, Throwable t) {
		owner.view3.showContent();
	}
}
