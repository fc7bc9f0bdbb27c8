/*
 * Item-click handler for a plugin's action menu that asks the activity to cancel the bound
 * download task.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.fileDownload.DownloadInfo;

class PluginActionBListener implements AdapterView.OnItemClickListener {
    final ActivityPluginBase activity;
    final DownloadInfo downloadInfo;

    PluginActionBListener(ActivityPluginBase activity, DownloadInfo downloadInfo) {
        this.activity = activity;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Menu item ids are string resource ids here. Only the cancel-download item acts, and
        // every other item is ignored.
        if (id == R.string.cancel_download) {
            this.activity.cancelTask(view, this.downloadInfo);
        }
    }
}
