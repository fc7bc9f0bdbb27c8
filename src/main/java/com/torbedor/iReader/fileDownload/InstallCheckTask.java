/*
 * Runs in the background to match a package name against downloads in status 4, deleting the first
 * matching download file and posting an "install" callback to its stored URL. Only the first match
 * is handled, and any exception ends the run silently.
 */
package com.torbedor.iReader.fileDownload;

import app.image.StringUtils;

import com.torbedor.iReader.tools.FILE;

import java.util.ArrayList;

final class InstallCheckTask implements Runnable
{
    final String packageName;

    InstallCheckTask(String packageName)
    {
        this.packageName = packageName;
    }

    @Override
    public void run()
    {
        try
        {
            // Status 4 here is matched against task.info.status inside DownloadManager; a null
            // result (no tasks registered) gives size 0, so the loop is skipped.
            ArrayList<DownloadTask> tasks = DownloadManager.getInstance() .getTasksByStatus(4);
            int size = tasks == null ? 0 : tasks.size();
            for (int i = 0; i < size; i++)
            {
                DownloadTask task = tasks.get(i);
                if (task.downloadInfo != null && task.downloadInfo.extra != null)
                {

                    // getApkPackageName returns "" when the key is absent, and the isBlank check
                    // then rejects it.
                    String packageName = task.downloadInfo.extra.getApkPackageName();
                    // 包名匹配时上报已安装的状态
                    if (!StringUtils.isBlank(packageName)
                            && packageName.equals(this.packageName))
                    {// 手动安装

                        // 删除下载文件
                        FILE.delete(task.downloadInfo.fileInfo.filePath);

                        String url = task.downloadInfo.extra
                                .get(InstallParams.KEY_CALLBACK_URL);
                        // The loop stops at the first matching package whether or not a callback
                        // URL exists; the file is already deleted by then.
                        if (StringUtils.isEmpty(url)) break;
                        InstallParams.postCallback(url, "install");
                        break;
                    }
                }
            }
        } catch (Exception ex)
        {
        }
    }
}
