/*
 * Receives the skin list loader's result and updates the skin screen.
 */
package com.torbedor.iReader.fileDownload.UI;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.SourceListLoader;

import java.util.ArrayList;

class SkinListCallback implements SourceListLoader.LoadCallback {
    final ActivitySkin activity;

    SkinListCallback(ActivitySkin activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(int flag, ArrayList<DownloadInfo> data) {
        // Flag 0 reports no network. Flag 5 hands the data to handleSkinList before hiding the
        // progress dialog. Any other flag does nothing, so the dialog stays shown.
        switch (flag) {
            case 0: // 断网
                APP.showToast(R.string.tip_net_error);
                APP.hideProgressDialog();
                break;
            case 5:
                APP.showToast(R.string.skin_list_over);
                this.activity.handleSkinList(data);
                APP.hideProgressDialog();
                break;
        }
    }
}
