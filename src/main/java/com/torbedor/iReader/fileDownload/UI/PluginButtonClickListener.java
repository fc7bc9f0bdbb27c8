/*
 * Handles a tap on a plugin row's button. It first refuses the click if the plugin needs a newer
 * app version, then looks up the download task registered under the holder's plugin name. With no
 * task, it checks the network, asks for confirmation before downloading the TTS plugin on any
 * network type but 3, and otherwise starts the download through the holder. With a task, the file
 * status picks the action: 4 installs or updates the plugin, 0 opens a promotion page or calls
 * pause, 5 does nothing, and any other status logs an event and calls pause.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.plugin.AbsPlugin;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginInstaller;
import com.torbedor.iReader.plugin.PluginOffice;

import update.UpdateManager;
import app.image.AppPackageUtil;

class PluginButtonClickListener implements View.OnClickListener {
    final ActivityPluginMain.PluginItemHolder holder;

    PluginButtonClickListener(ActivityPluginMain.PluginItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The app's own version is fixed. For example, an item whose applyVersion is 350000
        // exceeds 340044, so the update path runs and the click stops there.
        int curVersion = Integer.parseInt("340044");
        boolean disableBtn = false;
        try {
            // An empty applyVersion counts as 0, so it never blocks the click. A value that is not
            // a number throws, the exception is swallowed below, and the click goes on.
            int serverVersion = !TextUtils.isEmpty(holder.item.applyVersion) ? Integer.parseInt(holder.item.applyVersion) : 0;
            if (curVersion < serverVersion) {
                APP.showToast(R.string.plugin_update_software);
                UpdateManager.checkUpdate();
                // The item's version is saved under its plugin key before the click is abandoned.
                holder.savePluginVersion(holder.item.pluginKey, Double.parseDouble(holder.item.version));
                disableBtn = true;
            }
        } catch (Exception e) {
        }
        if (disableBtn) {
            return;
        }

        DownloadInfo task = DownloadManager.getInstance().getInfo(holder.pluginName);
        if (task == null) {
            int netType = DeviceInfor.getNetType(APP.getAppContext());
            // A network type of -1 means there is no network, so nothing is started.
            if (-1 == netType) {
                APP.showToast(APP.getString(R.string.tip_net_error));
                return;
            }
            // On any network type other than 3, the TTS plugin shows a confirm dialog, and
            // MobileNetDialogListener starts the download only if the user agrees.
            if (netType != 3 && holder.item != null && "plugin_tts".equalsIgnoreCase(holder.item.pluginKey)) {
                APP.showDialog_custom(holder.activity.getString(R.string.tanks_tip), holder.activity.getString(R.string.tts_down_mobile_net_tip), R.array.alert_btn_d, new MobileNetDialogListener(this), false, null);
                return;
            }
            holder.startDownload();
            return;
        }
        AbsPlugin plugin;
        switch (task.fileInfo.status) {
            default:
                // Every status other than 0, 4 and 5 lands here. A network is required before the
                // task is touched.
                if (-1 == DeviceInfor.getNetType(APP.getAppContext())) {
                    APP.showToast(APP.getString(R.string.tip_net_error));
                    break;
                }
                if (task.fileInfo.status == 1) {
                    BEvent.event("suspend_down_plugin", task.name);
                } else {
                    BEvent.event("continue_down_plugin", task.name);
                }
                // pause is reached only when ensurePluginDir succeeds for the task's file name.
                // Otherwise a folder-error toast is shown.
                if (holder.ensurePluginDir(task.fileName)) {
                    //保证目录存在
                    DownloadManager.getInstance().pause(holder.pluginName);
                    // The TTS stop event fires only when the task's status was 1.
                    if (task.fileInfo.status == 1 && "plugin_tts".equalsIgnoreCase(task.fileName)) {
                        BEvent.gaEvent("ActivityPluginMain", "button_press", "TTS_click_stop", null);
                    }
                } else {
                    APP.showToast(R.string.create_folder_fail);
                }
                break;

            case 4:
                plugin = PluginFactory.createPlugin(task.fileName);
                if (plugin != null) {
                    // isInstall(0, false) decides between checking an installed plugin for an
                    // update and installing it from the finished file.
                    if (plugin.isInstall(0, false)) {
                        // cur_ver stays -1 when the item's version is empty or is not a number,
                        // and hasUpdate then receives -1.
                        double cur_ver = -1;
                        try {
                            if (!TextUtils.isEmpty(holder.item.version)) {
                                cur_ver = Double.parseDouble(holder.item.version);
                            }
                        } catch (NumberFormatException e) {
                        }
                        if (plugin.hasUpdate(cur_ver)) {
                            // The old task is removed before a fresh task is built from the item
                            // and started. addDownloadTask may return null, in which case nothing
                            // starts, but the version is still saved and the list redrawn.
                            DownloadManager.getInstance().removeTask(holder.pluginName, true);
                            DownloadInfo new_task = holder.activity.addDownloadTask(holder.item);
                            if (new_task != null) {
                                DownloadManager.getInstance().startTask(new_task.getFilePath());
                            }
                            holder.savePluginVersion(holder.item.pluginKey, cur_ver);
                            holder.activity.adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Only plugins of type 4 are installed from the finished download. Other
                        // types do nothing here.
                        if (plugin.getType() == 4) {
                            PluginInstaller.getInstance().install(plugin, task);
                        }
                    }
                } else {
                    // This toast is shown when createPlugin returned null for the task's file
                    // name.
                    APP.showToast(APP.getString(R.string.install_fail_and_update));
                }
                break;

            case 0:
                // When the plugin key is plugin_office, status 0 opens a promotion page instead of
                // touching the download.
                if (holder.item.pluginKey.equals("plugin_office")) {
                    AppPackageUtil.openPromotionPage(PluginOffice.path);
                    break;
                }
                if (-1 == DeviceInfor.getNetType(APP.getAppContext())) {
                    APP.showToast(APP.getString(R.string.tip_net_error));
                    break;
                }
                if (holder.ensurePluginDir(task.fileName)) {
                    //保证目录存在
                    DownloadManager.getInstance().pause(holder.pluginName);
                    BEvent.event("down_plugin", task.name);
                } else {
                    APP.showToast(R.string.create_folder_fail);
                }
                break;
            // Status 5 ignores the click.
            case 5:
                break;
        }
    }
}
