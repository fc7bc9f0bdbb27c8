/*
 * Long-press handler on a plugin row that opens the item menu for the plugin's download task. For
 * type-4 plugins, it returns early when the plugin is not installed and the task is at status 4 or
 * 0, and it forces the status to 4 when the plugin is installed. The menu and the press_plugin
 * event are skipped at status 5, and the press is always reported as consumed.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.plugin.AbsPlugin;
import com.torbedor.iReader.plugin.PluginFactory;

class PluginLongClickListener implements View.OnLongClickListener {
    final ActivityPluginMain.PluginItemHolder holder;

    PluginLongClickListener(ActivityPluginMain.PluginItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        DownloadInfo task = DownloadManager.getInstance().getInfo(holder.pluginName);
        if (task != null) {
            AbsPlugin plugin = PluginFactory.createPlugin(holder.item.pluginKey);
            if (plugin.getType() == 4) {
                if (plugin.isInstall(0, false)
                        || (task.fileInfo.status != 4 && task.fileInfo.status != 0)) {
                    if (plugin.isInstall(0, false)) {
                        task.fileInfo.status = 4;
                    }
                } else {
                    return true;
                }
            }
            if (task.fileInfo.status != 5) {
                this.holder.activity.showItemMenu(v, task);
                BEvent.event("press_plugin", task.name);
            }
        }
        return true;
    }

}
