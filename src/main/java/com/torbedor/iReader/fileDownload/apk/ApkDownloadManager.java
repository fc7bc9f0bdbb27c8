/*
 * Decides whether and when app packages and plugin archives are downloaded, and what happens once
 * they finish. startDownload is the entry for a single task: it installs a file that already
 * exists, drops an outdated finished task, queues the task and then starts it directly or after a
 * confirmation dialog, depending on device code and size. resumeOrDownload resumes a task with
 * status 1 instead of starting it again. queueTimedTasks and queuePluginDownloads turn JSON arrays
 * into automatic tasks and then hand off to checkPendingDownloads and installDownloadedPlugins,
 * which resume or start queued tasks and install or delete finished plugin archives.
 * resumeDownloadQueue and filterAndStart restart saved queues or fetch new lists through
 * SourceListLoader, and all queue state lives in the DownloadManager singleton, keyed by file
 * path.
 */
package com.torbedor.iReader.fileDownload.apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.InstallParams;
import com.torbedor.iReader.fileDownload.SourceListLoader;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginInstaller;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.PluginMeta;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.plugin.PluginWeb;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.PatchUtil;
import com.torbedor.iReader.tools.SDCARD;

import app.image.AppPackageUtil;
import app.image.StringUtils;
import app.image.TimeFormatter;
import web.bridge.DownloadTaskParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApkDownloadManager {

    /**
     * Size in megabytes above which startDownload asks for confirmation instead of starting, when
     * the device code is not 3; for example a showSize of "12MB" parses to 12.0, which is above 10
     * and opens the dialog.
     */
    private static final int MAX_MOBILE_DOWNLOAD_MB = 10;
    /**
     * Set to true by filterAndStart just before each download it starts; nothing in this class
     * reads it or resets it.
     */
    public static boolean forceDownload = false;


    /**
     * Resumes the task already registered under the same file path when its status is 1; every
     * other case, including no registered task, goes through the full startDownload checks. A null
     * downloadInfo does nothing, and because both methods are static synchronized they lock on the
     * same class and cannot interleave.
     */
    public static final synchronized void resumeOrDownload(Context context, DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            String filePath = downloadInfo.getFilePath();

            DownloadInfo dInfo = DownloadManager.getInstance().getInfo(filePath);
            if (dInfo != null && dInfo.fileInfo.status == 1) {
                DownloadManager.getInstance().resume(filePath);
            } else {
                startDownload(context, downloadInfo);
            }
        }
    }

    /**
     * 开始APK下载的业务入口
     * 1. 若已下载完成，则安装。
     */
    public static final synchronized void startDownload(Context context, DownloadInfo downloadInfo) {
        // A null task or a task without extra ends with the same failure toast, since the package
        // name and version code used below come from extra.
        if (downloadInfo == null) {
            APP.showToast(context.getString(R.string.apk_download_fail));
            return;
        }

        if (downloadInfo.extra == null) {
            APP.showToast(context.getString(R.string.apk_download_fail));
            return;
        }

        // A file already present at the target path is handed straight to the installer and no
        // task is queued.
        if (FILE.isExist(downloadInfo.fileInfo.filePath)) {
            AppPackageUtil.installApk(context, downloadInfo.fileInfo.filePath);
            return;
        }

        String packageName = downloadInfo.extra.getApkPackageName();
        // find this task
        DownloadInfo dInfo = DownloadManager.getInstance().getInfo(downloadInfo.getFilePath());
        // A registered task with status 1 is re-added with autoStatus cleared, which lets
        // showDownloadDialog open the download screen later; no download is started on this
        // branch.
        if (dInfo != null && dInfo.fileInfo.status == 1) {
            dInfo.autoStatus = false;
            DownloadManager.getInstance().addTask(dInfo);
        } else {
            boolean create = false;
            if (dInfo == null || (dInfo != null && dInfo.fileInfo.status == 4)) {
                // new task comes
                create = true;
            }

            // The add-task toast shows only for a path not yet registered, and only for tasks that
            // were not started automatically.
            if (dInfo == null) {
                if (downloadInfo.autoStatus) {
                    // toast not needed.
                } else {
                    APP.showToast(downloadInfo.name + " " + context.getString(R.string.market_add_task));
                }
            }

            if (create) {
                // When isOutdated reports the installed package older than extra's version code,
                // the existing task at this path is removed and then re-added below; otherwise, if
                // the package is installed, the method stops with a toast and nothing is queued.
                if (AppPackageUtil.isOutdated(context, packageName, downloadInfo.extra.getVersionCode())) {
                    // 删除下载完成的旧版本，准备下载新版本
                    DownloadManager.getInstance().removeTask(downloadInfo.fileInfo.filePath, true);
                } else if (AppPackageUtil.isInstalled(
                        context, packageName)) {
                    // 已下载安装了最新版本，此处不再执行下载操作
                    APP.showToast(R.string.txt_tip_have_install);
                    return;
                }
            }

            // The task is registered before the network and space checks, so it stays in the queue
            // even when those checks keep it from starting.
            DownloadManager.getInstance().addTask(downloadInfo);
            // 直接下载
            int state = Device.getDeviceCode(context);
            // Device code -1 only shows a network error toast; the task stays queued but is not
            // started.
            if (state == -1) {

                APP.showToast(R.string.tip_net_error);

            } else {

                // A size string that is missing or unparseable gives 0 MB, which passes the space
                // check whenever any space is free and never triggers the confirmation dialog.
                double mb = getTaskSizeMb(downloadInfo);
                if (hasEnoughSpace(mb)) {

                    // The dialog appears only for device codes other than 3, sizes above 10 MB and
                    // a status other than 1; its listener receives the file path as data and
                    // starts the download itself.
                    if (state != 3 && mb > MAX_MOBILE_DOWNLOAD_MB && !(downloadInfo.fileInfo.status == 1)) {
                        APP.showTypedTwoLineDialog(APP.getString(R.string.tanks_tip),
                                APP.getString(R.string.apk_download_tips), R.array.apk_download_wifi_tips,
                                new WifiDownloadDialogListener(), downloadInfo.fileInfo.filePath);
                    } else {
                        // downloadByPath looks the task up again by path, so it must run after
                        // addTask above.
                        downloadByPath(downloadInfo.fileInfo.filePath);
                    }
                } else {
                    // With too little free space the task stays queued but is not started.
                    APP.showDialog_OK(APP.getString(R.string.tanks_tip),
                            APP.getString(R.string.storage_not_min_freeSpcae), null, null);
                }

            }
        }
    }

    /**
     * 1. 根据开始-结束时间，判定任务队列的起始时间，是否开始下载。
     * 2. 先检查定时任务队列。添加到下载队列，调用checkPendingDownloads触发重试和拉起下载。
     */
    public static final void queueTimedTasks(String jsonArray) {
        // Malformed top-level JSON ends the method silently before checkPendingDownloads runs; a
        // failing single entry is skipped by the inner catch and the loop goes on.
        try {
            if (StringUtils.isEmpty(jsonArray)) {
                return;
            }

            JSONArray array = new JSONArray(jsonArray);
            int count = array == null ? 0 : array.length();
            for (int i = 0; i < count; i++) {
                try {
                JSONObject entry = array.getJSONObject(i);
                String startTime = entry.optString("startTime", "");
                String endTime = entry.optString("endTime", "");

                // Entries with both times set are queued only while now lies within start and end,
                // both ends included; for example, if parseTime gives 1000 and 2000, a now of 2001
                // skips the entry. Entries missing either time are queued unconditionally.
                if (!startTime.equalsIgnoreCase("") && !endTime.equalsIgnoreCase("")) {
                    long start = TimeFormatter.parseTime(startTime);
                    long end = TimeFormatter.parseTime(endTime);
                    long now = System.currentTimeMillis();
                    if (now < start || now > end) {
                        // 时间过期，下载任务进入下次循环
                        continue;
                    }

                    // 允许的时间范围内
                    JSONObject json = entry.optJSONObject("AppData");
                    String url = entry.optString("Url", "");
                    DownloadInfo downloadInfo = DownloadTaskParser.parse(json, url);
                    // autoStatus true marks the task as automatic, which keeps showDownloadDialog
                    // from opening the download screen for it.
                    downloadInfo.autoStatus = true;
                    DownloadManager.getInstance().addTask(downloadInfo);
                } else {
                    JSONObject json = entry.optJSONObject("AppData");
                    String url = entry.optString("Url", "");
                    DownloadInfo downloadInfo = DownloadTaskParser.parse(json, url);
                    downloadInfo.autoStatus = true;
                    DownloadManager.getInstance().addTask(downloadInfo);
                }
                } catch (Exception e) {
                }
            }

            // Runs once after all entries are handled, installing finished plugins and then
            // resuming or starting tasks flagged 6.
            checkPendingDownloads();
        } catch (Exception ex) {

        }
    }

    /**
     * 1. 解析插件信息，添加到下载队列；
     * 2. 调用{@link #installDownloadedPlugins()}安装下载完成的插件
     */
    public static final void queuePluginDownloads(String jsonArray) {
        try {
            if (StringUtils.isEmpty(jsonArray)) {
                return;
            }

            JSONArray array = new JSONArray(jsonArray);
            int count = array == null ? 0 : array.length();
            for (int i = 0; i < count; i++) {
                try {
                JSONObject entry = array.getJSONObject(i);
                String type = entry.optString("type", "");
                String version = entry.optString("version", "");
                String downloadType = entry.optString("downloadType", "");
                String url = entry.optString("downloadUrl", "");

                // 此处应该检查PluginManager中，type 对应的version是否要高于 已安装的或者default的版本
                HashMap<String, Double> plugins = PluginManager.getInstalledPlugin();
                HashMap<String, Double> defPlugins = PluginManager.getDefaultPlugin();
                // An entry is skipped when the installed or the default plugin of that type
                // already has an equal or higher version; for example, installed 2.0 skips an
                // offered "1.5" but not "2.1". A version string Double.valueOf cannot parse
                // throws, and the inner catch drops the entry.
                if ((plugins != null && plugins.get(type) != null && plugins.get(type) >= Double.valueOf(version))
                        || (defPlugins != null && defPlugins.get(type) != null && defPlugins.get(type) >= Double.valueOf(version))) {
                    continue;
                }

                // These parameters carry downloadtype and, for diff downloads, the full-archive
                // URL and the isDiffUpdate marker that installDownloadedPlugins and
                // requeueFullDownload read later.
                InstallParams p = new InstallParams();
                p.put("downloadtype", downloadType);
                String targetPath = PluginUtil.getZipPath(type);

                String diffUrl = entry.optString("diffUrl", "");
                // A non-empty diffUrl switches the download to the patch: the full URL is kept
                // under updateURL as a fallback, and the target moves to the diff zip path.
                if (!TextUtils.isEmpty(diffUrl)) { // 差量下载
                    p.put("updateURL", url);
                    url = diffUrl;
                    targetPath = PluginUtil.getDiffZipPath(type);
                    p.put("isDiffUpdate", "true");
                }


                FILE.createDir(PluginUtil.getPlugDir(type));


                // Tasks are built with type 25, the flag installDownloadedPlugins collects with
                // getFlaggedInfos(25); fileName holds the plugin type, which later lookups use as
                // the plugin key.
                DownloadInfo downloadInfo = new DownloadInfo(
                        25,
                        targetPath,
                        0,
                        url,
                        "",
                        type,
                        "", "", "",
                        "",
                        Double.valueOf(version),
                        "", true, p);
                downloadInfo.autoStatus = true;
                DownloadManager.getInstance().addTask(downloadInfo);
                } catch (Exception e) {
                }
            }

            // Runs once after the loop, so archives that are already complete get installed and
            // unfinished plugin tasks can be started again.
            installDownloadedPlugins();
        } catch (Exception ex) {
        }
    }

    /**
     * 1. detect if sdcard & network is available.
     * 2. resume pending downloads, including apk&plugin.
     */
    public static final void checkPendingDownloads() {
        // 首先检查安装所有下载完成的插件
        installDownloadedPlugins();

        // 检查并尝试重启下载队列
        ArrayList<DownloadInfo> pending = DownloadManager.getInstance().getFlaggedInfos(6);
        // With device code 3 the sizes of all tasks flagged 6 are summed for one free-space check;
        // with any other code only the tasks with status 1 are resumed and nothing new starts.
        int count = pending == null ? 0 : pending.size();
        double mb = 0;
        int type = Device.getDeviceCode();
        for (int i = 0; i < count; i++) {
            DownloadInfo downloadInfo = pending.get(i);
            if (type == 3) {
                mb += getTaskSizeMb(downloadInfo);
            } else if (downloadInfo.fileInfo.status == 1) {
                DownloadManager.getInstance().resume(downloadInfo.getFilePath());
            }
        }
        // For example, two tasks of "30MB" and "20MB" need hasFreeSpaceAbove(50.0) to pass, or
        // neither of them starts.
        boolean enoughSpace = SDCARD.hasFreeSpaceAbove(mb);
        if (count > 0 && type == 3 && enoughSpace) {
            Context context = APP.getAppContext();
            if (context == null) {
                return;
            }

            for (int i = 0; i < count; i++) {
                DownloadInfo downloadInfo = pending.get(i);
                String apkPath = downloadInfo.getFilePath();
                // A task starts only when its file is absent, its status is not 1 and the package
                // is not installed at the task's version code; extra must be non-null here, or the
                // call throws.
                if (!FILE.isExist(apkPath) && downloadInfo.fileInfo.status != 1 && !AppPackageUtil.isInstalledWithVersion(context, downloadInfo.extra.getApkPackageName(), downloadInfo.extra.getVersionCode())) {
                    downloadByPath(apkPath);
                }
            }
        }
    }

    /**
     * 1. 扫描下载队列中，是否有新的插件下载完成，启动PluginInstaller安装。
     * 2. 删除正在安装的任务。
     */
    public static final void installDownloadedPlugins() {
        // Collects the tasks flagged 25 that queuePluginDownloads and requeueFullDownload created;
        // with no application context nothing is done.
        ArrayList<DownloadInfo> pending = DownloadManager.getInstance().getFlaggedInfos(25);
        int count = pending == null ? 0 : pending.size();
        Context context = APP.getAppContext();
        if (context == null) {
            return;
        }
        for (int i = 0; i < count; i++) {
            DownloadInfo downloadInfo = pending.get(i);
            String location = downloadInfo.getFilePath();
            boolean installChecked = false;

            // -1.0 stands for no installed or default version, so any real version compares above
            // it.
            Double installedVersion = -1.0;
            Double defaultVersion = -1.0;
            if (PluginManager.getInstalledPlugin().containsKey(downloadInfo.fileName)) {
                installedVersion = PluginManager.getInstalledPlugin().
                        get(downloadInfo.fileName);
            }
            if (PluginManager.getDefaultPlugin().containsKey(downloadInfo.fileName)) {
                defaultVersion = PluginManager.getDefaultPlugin().get(downloadInfo.fileName);
            }
            // Diff tasks are patched against the installed APK into the full zip path, and the
            // patch file is then deleted whatever the result.
            if (downloadInfo.extra != null && !TextUtils.isEmpty(downloadInfo.extra.get("isDiffUpdate"))) {
                // 差量更新,先进行合并
                if (FILE.isExist(location)) {
                    PatchUtil.patch(PluginUtil.getAPKPath(downloadInfo.fileName), PluginUtil.getZipPath(downloadInfo.fileName), location);
                    FILE.deleteFileSafe(new File(downloadInfo.getFilePath()));

                    // If patching left no zip, or the zip yields no package info, the task is
                    // replaced by a full download; this return ends the whole scan, and
                    // requeueFullDownload starts a fresh scan itself.
                    if (!FILE.isExist(PluginUtil.getZipPath(downloadInfo.fileName))) {// patch的生成的的文件 不存在 下载全量的安装包
                       requeueFullDownload(downloadInfo);
                        return;
                    }
                    PackageManager pm = IreaderApplication.getInstance().getPackageManager();
                    PackageInfo pInfo =
                            pm.getPackageArchiveInfo(PluginUtil.getZipPath(downloadInfo.fileName), PackageManager.GET_META_DATA);

                    if (pInfo == null || pInfo.applicationInfo == null) {
                        FILE.deleteFileSafe(new File(PluginUtil.getZipPath(downloadInfo.fileName)));
                        requeueFullDownload(downloadInfo);
                        return;
                    }

                    // Installing needs the meta version at least the task's version and strictly
                    // above both the default and the installed version; for example, with task
                    // 2.0, installed 1.5 and default 1.0, meta 2.0 installs, while meta 1.5
                    // deletes the file at the task path instead.
                    PluginWeb that = (PluginWeb) PluginFactory.createPlugin(downloadInfo.fileName);
                    PluginMeta meta = that.getPluginMeta();
                    //插件安装的判断
                    if ((meta != null) && Double.valueOf(meta.pluginVersion) >= downloadInfo.version
                            && Double.valueOf(meta.pluginVersion) > defaultVersion
                            && Double.valueOf(meta.pluginVersion) > installedVersion) {
                        // Install
                        PluginInstaller.getInstance().install(that, downloadInfo);
                        installChecked = true;
                    } else {
                        File apkFile = new File(location);
                        FILE.deleteFileSafe(apkFile);
                    }
                }
            } else {
                // 全量更新
                if (FILE.isExist(location)) {
                    // Full downloads skip patching and apply the same version rule when the file
                    // at the task path exists.
                    PluginWeb that = (PluginWeb) PluginFactory.createPlugin(downloadInfo.fileName);
                    PluginMeta meta = that.getPluginMeta();
                    //插件安装的判断
                    if ((meta != null) && Double.valueOf(meta.pluginVersion) >= downloadInfo.version
                            && Double.valueOf(meta.pluginVersion) > defaultVersion
                            && Double.valueOf(meta.pluginVersion) > installedVersion) {
                        // Install
                        PluginInstaller.getInstance().install(that, downloadInfo);
                        installChecked = true;
                    } else {
                        File apkFile = new File(location);
                        FILE.deleteFileSafe(apkFile);
                    }
                }
            }

            // A task whose own version is not above the installed or the default version counts as
            // handled, so it is removed even when nothing was installed.
            if (downloadInfo.version <= installedVersion || downloadInfo.version <= defaultVersion) {
                installChecked = true;
            }

            // Handled tasks are removed; unhandled ones with status 1 are left alone, and any
            // other status is started again through downloadByPath.
            if (installChecked) {
                DownloadManager.getInstance().removeTask(downloadInfo.getFilePath(), true);
            } else {
                if (downloadInfo.fileInfo.status == 1) {
                    // Pause
                } else {
                    // Not installed yet, download again.
                    downloadByPath(location);
                }
            }

        }
    }

    /**
     * Replaces a failed diff update with a full one: it removes the old task, drops the
     * isDiffUpdate marker so the next scan takes the full branch, and queues a type-25 task for
     * updateURL into the zip path, reusing the same extra. It then rescans all plugin tasks, which
     * can start the new download.
     */
    public static void requeueFullDownload(DownloadInfo downloadInfo) {
        DownloadManager.getInstance().removeTask(downloadInfo.getFilePath(), true);
        downloadInfo.extra.remove("isDiffUpdate");
        DownloadInfo info = new DownloadInfo(
                25,
                PluginUtil.getZipPath(downloadInfo.fileName),
                0,
                downloadInfo.extra.get("updateURL"),
                "",
                downloadInfo.fileName,
                "", "", "",
                "",
                downloadInfo.version,
                "", true, downloadInfo.extra);
        info.autoStatus = true;
        DownloadManager.getInstance().addTask(info);

        installDownloadedPlugins();
    }

    /**
     * 如果下载队列为空，则加载下载列表
     */
    public static final void resumeDownloadQueue() {
        // Tasks flagged 1 are passed to filterAndStart; when there are none and the device code is
        // 3, a list of type 1 is requested and DefaultQueueListener passes it on when it arrives.
        // Returning on any other code also skips the plugin queue below.
        ArrayList<DownloadInfo> downloadQueue = DownloadManager.getInstance().getFlaggedInfos(1);

        int count = downloadQueue == null ? 0 : downloadQueue.size();
        Context context = APP.getAppContext();
        if (context == null) {
            return;
        }
        if (count == 0) {
            // 只对wifi情况下进行此操作
            if (Device.getDeviceCode() != 3) {
                return;
            }
            SourceListLoader loader = new SourceListLoader(new DefaultQueueListener());
            loader.requestSourceList(1);
        } else {
            filterAndStart(downloadQueue);
        }


        // The same is done for tasks flagged 7 through PluginQueueListener, except that a code
        // other than 3 only skips the request.
        ArrayList<DownloadInfo> downloadPluginQueue = DownloadManager.getInstance().getFlaggedInfos(7);
        count = downloadPluginQueue == null ? 0 : downloadPluginQueue.size();
        if (count == 0) {
            // 只对wifi情况下进行此操作
            if (Device.getDeviceCode() == 3) {
                SourceListLoader loader = new SourceListLoader(new PluginQueueListener());
                loader.requestSourceList(7);
            }
        } else {
            filterAndStart(downloadPluginQueue);
        }
    }

    /**
     * Works in two passes: the first resets statuses of type-1 tasks and drops those it reports as
     * finished; the second, only with device code 3, resumes tasks or starts new ones when there
     * is room.
     */
    static void filterAndStart(ArrayList<DownloadInfo> infos) {
        ArrayList<DownloadInfo> filters = new ArrayList<DownloadInfo>();
        int count = infos == null ? 0 : infos.size();
        for (int i = 0; i < count; i++) {
            DownloadInfo info = infos.get(i);
            if (info == null) {
                continue;
            }
            // For type 1, when the font file already exists or the download file is missing,
            // status 5 is reset to 4; otherwise a registered task is reported finished to
            // DownloadManager and left out of the second pass, and an unregistered one only gets
            // status 4.
            if (info.type == 1) {
                String fontPath = FileDownloadConfig.getFontFilePath(info.fileName);

                if (FILE.isExist(fontPath) || !FILE.isExist(info.getFilePath())) {
                    if (info.fileInfo.status == 5) {
                        info.fileInfo.status = 4;
                    }
                } else {
                    // 若字体包已下载完成，则开始安装
                    DownloadInfo downloadTask = DownloadManager.getInstance().getInfo(info.getFilePath());
                    if (downloadTask != null) {
                        // A zero totalSize is filled from the file on disk before the finish
                        // callback, truncated to int by the cast.
                        if (info.fileInfo.totalSize == 0) {
                            info.fileInfo.totalSize = (int) FILE.getSize(info.getFilePath());
                        }
                        info.fileInfo.status = 4;
                        DownloadManager.getInstance().onDownloadFinished(info.getFilePath());
                        continue;
                    } else {
                        info.fileInfo.status = 4;
                    }
                }
            }
            filters.add(info);
        }

        infos = filters;

        // 调度下载
        count = infos == null ? 0 : infos.size();
        double mb = 0;
        int type = Device.getDeviceCode();
        // Tasks whose file or font file exists are resumed when their status is 1 and add nothing
        // to the size; the rest add their size, with type-1 sizes counted tenfold, so a "5MB" font
        // task reserves 50 MB while a "5MB" APK reserves 5.
        if (type == 3) {
            for (int i = 0; i < count; i++) {
                DownloadInfo downloadInfo = infos.get(i);
                // 检查文件是否已存在
                if (type == 3 && (FILE.isExist(downloadInfo.getFilePath()) || FILE.isExist(FileDownloadConfig.getFontFilePath(downloadInfo.fileName)))) {
                    if (downloadInfo.fileInfo.status == 1) {
                        DownloadManager.getInstance().resume(downloadInfo.getFilePath());
                    }
                } else {
                    if (downloadInfo.type == 1) {
                        mb += getTaskSizeMb(downloadInfo) * 10.0;
                    } else {
                        mb += getTaskSizeMb(downloadInfo);
                    }
                }
            }
            boolean enoughSpace = SDCARD.hasFreeSpaceAbove(mb);
            if (count > 0 && type == 3 && enoughSpace) {
                for (int i = 0; i < count; i++) {
                    DownloadInfo downloadInfo = infos.get(i);
                    // Only types 1 and 7 are started here, and only when neither file exists and
                    // the status is not 1.
                    if ((downloadInfo.type == 1
                            || downloadInfo.type == 7)) {
                        String fontPath = FileDownloadConfig.getFontFilePath(downloadInfo.fileName);
                        // 当wifi环境下，APK/字体包，若没有缓存文件，且不在下载中，则下载
                        if (!FILE.isExist(downloadInfo.getFilePath()) && !FILE.isExist(fontPath) && !(downloadInfo.fileInfo.status == 1)) {
                            forceDownload = true;
                            downloadByPath(downloadInfo.getFilePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when there is no application context or the path is not registered; the
     * registered info's own filePath is what is started.
     */
    static void downloadByPath(String path) {
        Context context = APP.getAppContext();
        DownloadInfo downloadInfo = DownloadManager.getInstance().getInfo(path);
        if (context != null && downloadInfo != null) {
            DownloadManager.getInstance().startTask(downloadInfo.fileInfo.filePath);
            showDownloadDialog(downloadInfo);
        }
    }

    /**
     * Opens the download screen on the current activity only when extra reports isSecondManager
     * and the task was not started automatically.
     */
    private static void showDownloadDialog(DownloadInfo downloadInfo) {
        if (downloadInfo != null && downloadInfo.extra != null) {
            if (downloadInfo != null&& downloadInfo.extra != null ) {
                if(downloadInfo.extra.isSecondManager() && !downloadInfo.autoStatus){
                    ActivityLauncher.openDownloadActivity(APP.getCurrActivity(), null);
                }
            }
        }
    }

    /**
     * Returns 0 instead of failing when downloadTask is null or showSize has an unknown suffix or
     * a bad number.
     */
    public static double getTaskSizeMb(DownloadInfo downloadTask) {
        double mb = 0;
        try {
            mb = parseSizeMb(downloadTask.showSize);
        } catch (Exception e) {
        }
        return mb;
    }

    /**
     * The comparison is strict, so having exactly sizeMB free counts as not enough.
     */
    private static boolean hasEnoughSpace(double sizeMB) {
        return (SDCARD.getAvailableMegabytes() > sizeMB);
    }

    /**
     * Reads the suffixes m, mb, k and kb case-insensitively, dividing kilobytes by 1024: "12.5MB"
     * gives 12.5 and "512KB" gives 0.5, while "1G" or "300" give 0. A bad number part throws
     * NumberFormatException to the caller.
     */
    private static double parseSizeMb(String sizeStr) {
        double size = 0;
        if (!StringUtils.isEmpty(sizeStr)) {
            sizeStr = sizeStr.toLowerCase();
            if (sizeStr.endsWith("m")) {
                size = Double.parseDouble(sizeStr.substring(0, sizeStr.length() - 1));
            } else if (sizeStr.endsWith("mb")) {
                size = Double.parseDouble(sizeStr.substring(0, sizeStr.length() - 2));
            } else if (sizeStr.endsWith("k")) {
                size = Double.parseDouble(sizeStr.substring(0, sizeStr.length() - 1)) / 1024;
            } else if (sizeStr.endsWith("kb")) {
                size = Double.parseDouble(sizeStr.substring(0, sizeStr.length() - 2)) / 1024;
            }
        }
        return size;
    }


}
