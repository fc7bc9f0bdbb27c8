/*
 * Handles the reply to the discrete chapter download request. An OK result queues the listed
 * chapters as cartoon downloads, and every outcome, including errors and exceptions, ends by
 * scheduling the popup's dismissal.
 */
package fee;

import com.torbedor.iReader.nativeBookStore.fee.bean.DownloadBookBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChapterListCallback implements Callback<Result<DownloadBookBean>> {
	final FeeWindow popup;

	ChapterListCallback(FeeWindow window) {
		popup = window;
	}

	@Override
	public void onResponse(Call<Result<DownloadBookBean>> call, Response<Result<DownloadBookBean>> response) {
		try {
			// A missing reply dismisses and returns, like every other outcome.
			if(response == null || response.body() == null) {
				popup.dismissDelayed();
				return;
			}

			Result rspObj = response.body();
			if (rspObj.isOk()) {
				DownloadBookBean bookData = (DownloadBookBean) rspObj.body;
				popup.batchDownloadCartoon(bookData.chapters);
			}
			popup.dismissDelayed();

		} catch(Exception e) {
			popup.dismissDelayed();
		}
	}

	@Override
	public void onFailure(Call<Result<DownloadBookBean>> call, Throwable throwable) {
		popup.dismissDelayed();
	}
}
