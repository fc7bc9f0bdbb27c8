/*
 * Runs on the handler after a failed download-info request. If the fragment's activity is still
 * present, it hides the progress dialog and shows a failure toast.
 */
package asset.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class HideProgressFailTask implements Runnable {
    final AssetRecordFragment2 fragment;

    HideProgressFailTask(AssetRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            APP.hideProgressDialog();
            APP.showToast(R.string.asset_get_down_info_fail);
        }
    }
}
