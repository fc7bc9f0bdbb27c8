/*
 * Item-click handler for a plugin's action menu that asks the activity to delete the bound
 * download task.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.fileDownload.DownloadInfo;

class PluginActionAListener implements AdapterView.OnItemClickListener {
    final ActivityPluginBase activity;
    final DownloadInfo downloadInfo;

    PluginActionAListener(ActivityPluginBase activity, DownloadInfo downloadInfo) {
        this.activity = activity;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Menu item ids are string resource ids here. Only the delete-file and uninstall items
        // act, and every other item is ignored.
        if (id == R.string.market_delete_file || id == R.string.plugin_uninstall) {
            this.activity.deleteTask(view, this.downloadInfo);
        }
    }
}
