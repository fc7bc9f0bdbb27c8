/*
 * Hides the progress dialog once download info has arrived, unless the fragment's activity is
 * already gone.
 */
package asset.ui;

import com.torbedor.iReader.app.APP;

class HideProgressTask2 implements Runnable {
    final AssetRecordFragment2 fragment;

    HideProgressTask2(AssetRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            APP.hideProgressDialog();
        }
    }
}
