/*
 * Receives the batch-download reply that FeeWindow.batchDownload requests and passes it back to
 * the window, together with the fee result captured when the request was made. A network failure
 * only hides the progress dialog and closes the popup.
 */
package fee;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.fee.bean.DownloadBookBean;
import com.torbedor.iReader.nativeBookStore.fee.bean.FeeResultBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BatchDownloadCallback implements Callback<Result<DownloadBookBean>> {
	final FeeWindow popup;
	final FeeResultBean result;

	BatchDownloadCallback(FeeWindow outer, FeeResultBean result) {
		popup = outer;
		this.result = result;
	}

	@Override
	public void onResponse(Call<Result<DownloadBookBean>> call, Response<Result<DownloadBookBean>> response) {
		popup.handleBatchDownload(response, result);
	}

	@Override
	public void onFailure(Call<Result<DownloadBookBean>> call, Throwable throwable) {
		APP.hideProgressDialog();
		popup.dismissDelayed();
	}
}
