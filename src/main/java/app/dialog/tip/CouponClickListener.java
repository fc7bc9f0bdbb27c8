package app.dialog.tip;

import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;

final class CouponClickListener implements View.OnClickListener {
    final String url;

    CouponClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The cache is cleared on both branches, and loadTipFromCache returns early on an empty
        // string, so this tip is not shown again.
        SPHelper.getInstance().setString("dialogtipjson", "");
        if (!TextUtils.isEmpty(url) && url.startsWith("native://mycoupon")) {
            String title = APP.getString(R.string.tts_dlg_restmind_title);
            String neutralBtn = APP.getString(R.string.dialog_coupon_close_tip);
            APP.showTypedTwoLineDialog(title, neutralBtn, R.array.dialog_get_coupon_close,
                    new DialogDismissListener(this), null);
        }
        else if (DialogTipManager.dialog != null && DialogTipManager.dialog.isShowing()) {
            DialogTipManager.dialog.dismiss();
        }
    }
}
