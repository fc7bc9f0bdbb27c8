/*
 * Routes the reply to the fee query. Codes 100011 and 100012 produce a toast. A chapter already
 * recorded as downloaded opens straight away. A result the server marks as downloadable goes to
 * the FeeWindow handler that matches its downloadType. Otherwise the purchase popup is shown
 * through a task posted to the application handler. The silent flag mirrors requestFee's choice
 * not to open a progress dialog, and most branches hide the dialog only when silent is false.
 */
package fee;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.fee.bean.FeeDownloadInfoBean;
import com.torbedor.iReader.nativeBookStore.fee.bean.FeeInfoBean;
import com.torbedor.iReader.nativeBookStore.fee.bean.FeeResultBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import download.DownloadRecordStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FeeRequestCallback implements Callback<Result<FeeResultBean>> {
    /**
     * silent and startChapter are the values requestFee was called with; startChapter is its cid.
     */
    final boolean silent;
    final int startChapter;
    final FeeWindow outer;

    FeeRequestCallback(FeeWindow window, boolean silent, int startChapter) {
        outer = window;
        this.silent = silent;
        this.startChapter = startChapter;
    }

    @Override
    public void onResponse(Call<Result<FeeResultBean>> call, Response<Result<FeeResultBean>> response) {
        if ((response != null) && (response.body() != null)) {
            Result rspObj = response.body();
            if (rspObj.code == 100011) {
                APP.hideProgressDialog();
                APP.showToast(R.string.copyright_limit);
            } else if (rspObj.code == 100012) {
                APP.hideProgressDialog();
                APP.showToast(R.string.buy_chapter_lack);
            } else {
                FeeResultBean body = (FeeResultBean) rspObj.body;
                // With no body, a non-silent call just hides the dialog, and a silent one does
                // nothing at all.
                if (body == null) {
                    if (!this.silent) {
                        APP.hideProgressDialog();
                        return;
                    }

                } else {
                    FeeDownloadInfoBean downloadInfo = body.download_info;
                    FeeInfoBean feeInfo = body.fee_info;

                    // Shortcut for a single chapter of a book already in the download record store
                    // when no recharge is required. The chapter opens with isShowMsg false. The
                    // method returns even when there is no URL or is_download is false, so no
                    // popup appears.
                    if ((DownloadRecordStore.hasBook(Integer.parseInt(this.outer.bookId)))
                        && this.outer.downloadType == 1
                        && (feeInfo == null || !feeInfo.is_recharging_needed)) {
                        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.url)) {
                            if (body.is_download) {
                                this.outer.onChapterReady(downloadInfo.url, false);
                            }
                        }
                        return;
                    }

                    // Silent requests never show the popup; they act only when the result can be
                    // downloaded. Types 3, 1 and 2 leave hiding the dialog to their handlers,
                    // while type 4 hides it here.
                    if (this.silent || body.is_download) {

                        if (body.is_download && (downloadInfo != null) && !TextUtils.isEmpty(downloadInfo.url)) {
                            if (this.outer.downloadType == 3) {
                                this.outer.handleFullDownload(downloadInfo);

                            } else if (this.outer.downloadType == 1) {
                                this.outer.onChapterReady(downloadInfo.url, true);

                            } else if (this.outer.downloadType == 2) {
                                this.outer.batchDownload(startChapter, body);

                            } else if (this.outer.downloadType == 4) {
                                APP.hideProgressDialog();
                                this.outer.batchDownloadCartoon(body.download_info.chapters);
                                return;
                            }

                        }
                    } else {
                        if (!this.silent) {
                            APP.hideProgressDialog();
                        }

                        // Defers showWindow to a later message on the application handler.
                        // FeeResultPostTask carries startChapter along with the result.
                        IreaderApplication.getInstance().getHandler().post(new FeeResultPostTask(this, body));
                    }
                }
            }
        } else if (!this.silent) {
            APP.hideProgressDialog();
        }
    }

    @Override
    public void onFailure(Call<Result<FeeResultBean>> call, Throwable throwable) {
        if (!this.silent) {
            APP.hideProgressDialog();
        }
    }
}
