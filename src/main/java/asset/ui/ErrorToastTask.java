/*
 * While the book detail activity is still present, closes the progress dialog opened for a
 * download-info request and shows the failure toast.
 */
package asset.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class ErrorToastTask implements Runnable {
    final AssetBookDetailFragment owner;

    ErrorToastTask(AssetBookDetailFragment owner) {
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
