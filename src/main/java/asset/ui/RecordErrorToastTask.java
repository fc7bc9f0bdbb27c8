/*
 * While the record activity is still present, closes the progress dialog and shows the
 * download-info failure toast.
 */
package asset.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class RecordErrorToastTask implements Runnable {
    final AssetRecordFragment owner;

    RecordErrorToastTask(AssetRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            APP.hideProgressDialog();
            APP.showToast(R.string.asset_get_down_info_fail);
        }
    }
}
