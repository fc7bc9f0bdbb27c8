/*
 * Closes the progress dialog, but only while the book detail fragment's activity is not gone.
 */
package asset.ui;

import com.torbedor.iReader.app.APP;

class HideProgressTask implements Runnable {
    final AssetBookDetailFragment owner;

    HideProgressTask(AssetBookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            APP.hideProgressDialog();
        }
    }
}
