/*
 * Handles a tap on a download-manager row's action button, choosing what to do from the task's
 * file status. Status 4 launches the app if it is installed at the task's version code, installs
 * the downloaded file if it yields archive info, and otherwise resets the record and restarts the
 * download. Every other status passes the file path to DownloadManager.pause and logs
 * suspend_down_app when the status is 1, or continue_down_app when it is not.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.content.Context;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.DownloadManager;

import java.util.HashMap;

import app.image.AppPackageUtil;

/**
 * 下载管理按钮点击事件
 */
class DownloadActionClickListener implements View.OnClickListener {
    final ActivityDownload.ItemHolder holder;

    DownloadActionClickListener(ActivityDownload.ItemHolder itemHolder) {
        this.holder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        // The default branch comes first in source order but still covers every status except 4.
        switch (holder.task.fileInfo.status) {
            default:
                String event;

                if (holder.task.fileInfo.status == 1) {
                    event = "suspend_down_app";
                } else {
                    event = "continue_down_app";
                }
                DownloadManager.getInstance().pause(holder.task.fileInfo.filePath);
                HashMap<String, String> map = new HashMap<>();
                map.put("app_name", holder.task.name);
                map.put("pos", "下载管理/游戏中心");
                BEvent.event(event, map);
                break;
            case 4:
                Context context = holder.activity.getApplicationContext();
                // Without extra there is no package name or version code to check, so the click
                // does nothing.
                if (holder.task.extra == null) {
                    return;
                }
                String packageName = holder.task.extra.getApkPackageName();
                // A package counts as installed here only if it is present at the task's version
                // code.
                boolean installed = AppPackageUtil.isInstalledWithVersion(context, packageName, holder.task.extra.getVersionCode());
                //是否安装
                if (installed) {
                    map = new HashMap<>();
                    map.put("app_name", holder.task.name);
                    map.put("pos", "下载管理/游戏中心");
                    BEvent.event("open_app", map);
                    AppPackageUtil.launchApp(context, packageName);
                } else if (AppPackageUtil.hasArchiveInfo(holder.activity.getApplicationContext(), holder.task.fileInfo.filePath)) {
                    map = new HashMap<>();
                    map.put("app_name", holder.task.name);
                    map.put("pos", "下载管理/游戏中心");
                    BEvent.event("install_app", map);
                    AppPackageUtil.installApk(holder.activity.getApplicationContext(), holder.task.fileInfo.filePath);
                } else {
                    //文件下载完毕，但无效，则去除本地记录并重新下载
                    holder.task.fileInfo.reset();
                    // The record is reset before startTask so the download restarts from scratch.
                    // The row list is then refreshed, and a toast reports that the install file
                    // was bad.
                    DownloadManager.getInstance().startTask(holder.task.fileInfo.filePath);
                    holder.activity.checkComeOrGoMessage(holder.task);
                    holder.activity.adapter.notifyDataSetChanged();
                    APP.showToast(R.string.market_install_file_error);
                }
                break;
        }
    }
}
