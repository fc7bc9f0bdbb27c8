package app.dialog.tip;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.activity.ActivityCoupon;
import com.torbedor.iReader.nativeBookStore.model.Result;
import com.torbedor.iReader.nativeBookStore.model.ResultStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of the coupon request started from the tip dialog. The progress dialog is hidden on every
 * path.
 */
final class CouponRequestCallback implements Callback<Result<ResultStatus>> {

    CouponRequestCallback() {
    }

    @Override
    public void onResponse(Call<Result<ResultStatus>> call, Response<Result<ResultStatus>> response) {
        APP.hideProgressDialog();

        // A missing or not-ok body only shows a toast. The dialog stays open and dialogtipjson is
        // kept.
        if (response == null || response.body() == null || !response.body().isOk()) {
            APP.showToast(R.string.dialog_get_coupon_failure);
            return;
        }

        ResultStatus data = response.body().body;
        // Whether the coupon is granted or refused, the dialog closes and dialogtipjson is cleared
        // below. Only a grant opens the coupon page.
        if (data != null && data.successful) {
            if (DialogTipManager.dialog != null && DialogTipManager.dialog.isShowing()) {
                DialogTipManager.dialog.dismiss();
            }
            APP.showToast(R.string.dialog_get_coupon_success);
            APP.startActivity(new Intent(APP.getCurrActivity(), ActivityCoupon.class));
        } else {
            APP.showToast(R.string.dialog_get_coupon_failure);
            if (DialogTipManager.dialog != null && DialogTipManager.dialog.isShowing()) {
                DialogTipManager.dialog.dismiss();
            }
        }
        SPHelper.getInstance().setString("dialogtipjson", "");
    }

    // 失败
    @Override
    public void onFailure(Call<Result<ResultStatus>> call, Throwable t) {
        APP.hideProgressDialog();
        // No toast is shown when the call was cancelled. The dialog and the stored JSON are left as
        // they are.
        if (!call.isCanceled()) {
            APP.showToast(R.string.dialog_get_coupon_failure);
        }
    }
}
