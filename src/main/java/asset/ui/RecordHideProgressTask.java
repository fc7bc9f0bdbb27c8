/*
 * Closes the progress dialog, skipping the call once the record fragment's activity is gone.
 */
package asset.ui;

import com.torbedor.iReader.app.APP;

class RecordHideProgressTask implements Runnable {
    final AssetRecordFragment owner;

    RecordHideProgressTask(AssetRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            APP.hideProgressDialog();
        }
    }
}
