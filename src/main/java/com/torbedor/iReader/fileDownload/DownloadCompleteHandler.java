/*
 * Reacts to download state changes: when a download reaches status 4, it checks the file size
 * against the expected total. It then hands the file to an installer chosen by the task type: app
 * update or APK, plugin, diff-patched plugin, font or skin. Afterwards it reports the state to the
 * current UI handler, to a broadcast for type 6 downloads and to the JS bridge. Types 17 and 25,
 * and size mismatches, return before those reports, and the constructor restarts ServiceDownloadNC
 * so a fresh instance runs alongside this listener.
 */
package com.torbedor.iReader.fileDownload;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.FontManager;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.plugin.AbsPlugin;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginInstaller;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.read.Font.FontException;
import com.torbedor.iReader.read.Font.FontFileReader;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.PatchUtil;

import logging.ErrorLogger;
import app.image.AppPackageUtil;
import app.image.StringUtils;
import update.UpdateManager;
import web.bridge.JsActionHandler;

import com.torbedor.iReader.fileDownload.apk.ApkDownloadManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadCompleteHandler
        implements DownloadListener
{
    ExecutorService executor;

    public DownloadCompleteHandler()
    {
        executor = Executors.newSingleThreadExecutor();
        // Stopping before starting makes the service begin from a fresh instance each time a
        // handler is built; a null context skips the restart, and any throwable is only logged so
        // construction itself does not fail.
        try
        {
            Context context = APP.getAppContext();
            if(context != null)
            {
                Intent intent = createServiceIntent(context);
                context.stopService(intent);
                context.startService(intent);
            }
        }
        catch(Throwable throwable)
        {
            ErrorLogger.log(throwable);
        }
    }

    /**
     * Builds an explicit intent for ServiceDownloadNC with the action string; the constructor uses
     * the same intent both to stop and to start the service.
     */
    public static final Intent createServiceIntent(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, ServiceDownloadNC.class);
        intent.setAction("com.torbedor.iReader.Download.NTC");
        return intent;
    }

    /**
     * Posts the info to whichever handler APP currently exposes, as a message with what 99999 and
     * the info as obj; when no handler is set the update is dropped.
     */
    public static final void sendToUi(DownloadInfo info)
    {
        Handler handler = APP.getCurrHandler();
        if(handler != null)
        {
            Message message = handler.obtainMessage();
            message.what = 99999;
            message.obj = info;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onStateChanged(DownloadInfo info, int nError)
    {
        // A null info is ignored, so no UI message or broadcast is sent for it.
        if(info == null)
        {
            return;
        }
        Context context;
        String callback;
        // Only status 4 triggers the post-download work below; other statuses go straight to the
        // error switch and the notifications.
        if(info.fileInfo.status == 4)
        {
            context = APP.getAppContext();
            // The callback URL comes from the extra params; an absent extra counts as an empty
            // callback, and only a non-empty one is posted with the tag download.
            if(info.extra == null)
            {
                callback = "";
            } else
            {
                callback = info.extra.get("callback_url");
            }
            if(!StringUtils.isEmpty(callback))
            {
                InstallParams.postCallback(callback, "download");
            }
            // A size mismatch, e.g. 998 bytes on disk against a totalSize of 1000, resets the file
            // info and returns before any install or notification; the toast appears only for
            // downloads not started automatically.
            if(FILE.getSize(info.getFilePath()) != info.fileInfo.totalSize)
            {
                info.fileInfo.reset();
                if(!info.autoStatus)
                {
                    APP.showToast(com.jhq.fenai.R.string.file_download_size_error);
                }
                return;
            }
            // Type 6: an iReader-enabled extra installs the app update, taking the diff route when
            // isDiffUpdate is non-empty. Otherwise the APK at savePath is installed only if the
            // extra reports isInstalled and the download was not automatic. Execution then
            // continues to the error switch and notifications.
            if(info.type == 6)
            {
                if(info.extra != null)
                {
                    LOG.I("LOG", (new StringBuilder("----ext.mFinshInstall:")).append(info.extra.isIreaderEnabled()).toString());
                    if(info.extra.isIreaderEnabled())
                    {
                        if(!TextUtils.isEmpty(info.extra.get("isDiffUpdate")))
                        {
                            update.UpdateManager.installDownloaded(context);
                        } else
                        {
                            update.UpdateManager.installApk(context);
                        }
                    } else
                    if(info.extra.isInstalled() && !info.autoStatus)
                    {
                        AppPackageUtil.installApk(context, info.fileInfo.savePath);
                    }
                }
            } else
            if(info.type == 17)
            {
                installPlugin(info);
                BEvent.event("down_plugin_done", info.name);
                return;
            }
            if(info.type == 25)
            {
                // Type 25 with a diff: the downloaded file is a patch applied to the existing
                // plugin APK to produce the zip path, and the patch file is deleted right after
                // patching.
                if(info.extra != null && !TextUtils.isEmpty(info.extra.get("isDiffUpdate")) && FILE.isExist(info.getFilePath()) && FILE.isExist(PluginUtil.getAPKPath(info.fileName)))
                {
                    PatchUtil.patch(PluginUtil.getAPKPath(info.fileName), PluginUtil.getZipPath(info.fileName), info.getFilePath());
                    FILE.deleteFileSafe(new File(info.getFilePath()));
                    // If patching produced no zip, or the zip cannot be parsed as a package
                    // archive, the result is removed and a full download is requeued instead of
                    // installing.
                    if(!FILE.isExist(PluginUtil.getZipPath(info.fileName)))
                    {
                        ApkDownloadManager.requeueFullDownload(info);
                        return;
                    }
                    PackageInfo packageinfo = IreaderApplication.getInstance().getPackageManager().getPackageArchiveInfo(PluginUtil.getZipPath(info.fileName), 128);
                    if(packageinfo == null || packageinfo.applicationInfo == null)
                    {
                        FILE.deleteFileSafe(new File(PluginUtil.getZipPath(info.fileName)));
                        ApkDownloadManager.requeueFullDownload(info);
                        return;
                    }
                }
                // Without a diff, or when any of its preconditions fails, the downloaded file goes
                // straight to installPlugin; either way this path returns before the
                // notifications.
                installPlugin(info);
                return;
            }
        }
        // Error code 1 shows a network error toast. Code 4 dispatches by type: 1, 7, 8 and 9 go to
        // the font handler and 2 to the skin handler, and both act only when the status is 4.
        switch(nError)
        {
        case 1:
        {
            APP.showToast(com.jhq.fenai.R.string.download_net_error_tips);
            break;
        }
        case 4:
            switch(info.type)
            {
            case 1:
            case 7:
            case 8:
            case 9:
                handleFontDownload(info);
                break;
            case 2:
                handleSkinDownload(info);
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
        // These run for every path that did not return above, whatever the status.
        sendToUi(info);
        sendDownloadBroadcast(info, nError);
        JsActionHandler.sendDownloadStateBroadcast(info, nError);
    }

    /**
     * Moves a finished font into the font directory and registers it once. Example: fileName
     * abc.ttf is copied to <cache>abc.ttf.tmp, renamed to the font path for abc.ttf, and the
     * original download is deleted. Copying to a temp file first means the final path is filled by
     * a rename only after the copy finishes. The font name read from the file decides whether it
     * is new; a known name leaves fontPath unset, and a FontException is logged with the file left
     * in place.
     */
    private void handleFontDownload(DownloadInfo info)
    {
        if(info.fileInfo.status == 4)
        {
            int font_type = FontManager.toTypeIndex(info.type);
            if(info != null && FILE.isExist(info.getFilePath()))
            {
                String newPath = FileDownloadConfig.getFontFilePath(info.fileName);
                String oldPath = info.getFilePath();
                String tempPath = (new StringBuilder()).append(PATH.getCacheDir()).append(info.fileName).append(".tmp").toString();
                FILE.copyByNIO(new File(oldPath), new File(tempPath));
                FILE.rename(tempPath, newPath);
                FILE.delete(oldPath);
                FontFileReader reader = new FontFileReader();
                try
                {
                    String fontName = reader.readFontName(newPath);
                    if(!FontManager.getInstance().hasFont(fontName))
                    {
                        TypefaceManager.getInstance().addNewFont(newPath);
                        FontManager.getInstance().addFont(fontName, newPath, font_type);
                        info.fontPath = fontName;
                    }
                }
                catch(FontException e)
                {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * Moves a finished skin to <cache path for info.name>/zy.skin. When the rename fails, the file
     * info is reset and written back through DownloadManager so the stored entry reflects the
     * reset, and a failure toast is shown.
     */
    private void handleSkinDownload(DownloadInfo info)
    {
        String skinFileName = "zy.skin";
        if(info.fileInfo.status == 4 && info != null && FILE.isExist(info.getFilePath()))
        {
            String skinFile = (new StringBuilder()).append(FileDownloadConfig.getCacheFilePath(info.name)).append(File.separator).toString();
            FILE.createDir(skinFile);
            skinFile = (new StringBuilder()).append(skinFile).append(skinFileName).toString();
            if(FILE.rename(info.getFilePath(), skinFile))
            {
                APP.showToast(APP.getString(com.jhq.fenai.R.string.download_text_success));
            } else
            {
                info.fileInfo.reset();
                DownloadManager.getInstance().updateDownload(info);
                APP.showToast(com.jhq.fenai.R.string.plugin_extract_fail);
            }
        }
    }

    /**
     * Only type 6 downloads not started automatically are broadcast; status 1 sends the add action
     * and any other status the cancel action, with savePath as filePath.
     */
    private void sendDownloadBroadcast(DownloadInfo info, int nError)
    {
        String actionBroadcast = "com.torbedor.iReader.download.add";
        Context mContext = APP.getAppContext();
        if(mContext != null && info != null && info.type == 6 && !info.autoStatus)
        {
            if(info.fileInfo.status != 1)
            {
                actionBroadcast = "com.torbedor.iReader.download.cancel";
            }
            Intent intent = new Intent(actionBroadcast);
            intent.putExtra("filePath", info.fileInfo.savePath);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Installs only when status is 4; a file name that PluginFactory maps to no plugin is ignored.
     */
    private void installPlugin(DownloadInfo info)
    {
        if(info.fileInfo.status == 4)
        {
            AbsPlugin plugin = PluginFactory.createPlugin(info.fileName);
            if(plugin != null)
            {
                PluginInstaller.getInstance().install(plugin, info);
            }
        }
    }

    private final LinkedHashMap<String, Integer> pauseList = null;

}
