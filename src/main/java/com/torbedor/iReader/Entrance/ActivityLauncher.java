package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.UI.ActivityAllFont;
import com.torbedor.iReader.fileDownload.UI.ActivityAllFontDialog;
import com.torbedor.iReader.fileDownload.UI.ActivityDownload;
import com.torbedor.iReader.fileDownload.UI.ActivityPluginMain;
import com.torbedor.iReader.fileDownload.UI.ActivitySkin;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.PluginOffice;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.Slide.Slide;
import com.torbedor.iReader.Slide.SlideConfigManager;

import app.image.AppPackageUtil;

public class ActivityLauncher {
    public ActivityLauncher() {
        super();
    }

    public static final void openAllFontActivity(Activity paramActivity, String[] str, int requestCode) {

        if (paramActivity != null) {
            Intent localIntent = new Intent(paramActivity, ActivityAllFont.class);
            if (str != null) {
                localIntent.putExtra("downloads", str);
            }
            if (requestCode != 0) {
                paramActivity.startActivityForResult(localIntent, requestCode);
            } else {
                paramActivity.startActivity(localIntent);
            }
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public static final void openAllFontDialog(Activity paramActivity, String[] str, int requestCode) {

        if (paramActivity != null) {
            Intent localIntent = new Intent(paramActivity, ActivityAllFontDialog.class);
            localIntent.putExtra("orientation", APP.getCurrActivity().getRequestedOrientation());
            if (str != null) {
                localIntent.putExtra("downloads", str);
            }
            if (requestCode != 0) {
                paramActivity.startActivityForResult(localIntent, requestCode);
            } else {
                paramActivity.startActivity(localIntent);
            }
            Util.overridePendingTransition(paramActivity, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        }
    }

    public static final void openSkinActivity(Activity paramActivity, String[] str, int skin_pos) {

        if (paramActivity != null) {
            Intent localIntent = new Intent(paramActivity, ActivitySkin.class);
            localIntent.putExtra("skin_pos", skin_pos);
            if (str != null) {
                localIntent.putExtra("downloads", str);
            }
            paramActivity.startActivity(localIntent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public static final void openPluginMainWithSlide(Activity paramActivity, String[] str, Slide paramSlide) {

        if (paramActivity != null) {
            Intent localIntent = new Intent(paramActivity, ActivityPluginMain.class);
            if (str != null) {
                localIntent.putExtra("downloads", str);
            }
            if (paramSlide != null) {
                localIntent.putExtra("SliedeRow", paramSlide);
            }
            paramActivity.startActivity(localIntent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }

    }

    public static final void openPluginMain(Activity paramActivity, String[] str) {

        if (paramActivity != null) {
            Intent localIntent = new Intent(paramActivity, ActivityPluginMain.class);
            if (str != null) {
                localIntent.putExtra("downloads", str);
            }
            paramActivity.startActivity(localIntent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public static final void openDownloadActivity(Activity paramActivity, String[] str) {
        Intent localIntent = new Intent(paramActivity, ActivityDownload.class);
        if (str != null) {
            localIntent.putExtra("downloads", str);
        }
        paramActivity.startActivity(localIntent);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    public static final void openPdfPlugin(Activity paramActivity) {

        if (paramActivity != null) {
            Intent localIntent = new Intent(paramActivity, ActivityPluginMain.class);
            if (!PluginManager.isInstall("pluginwebdiff_pdf") || SlideConfigManager.getInstance().isPdfUpdate()) {
                localIntent.putExtra("downloads", new String[]{FileDownloadConfig.getDownloadPath("pluginwebdiff_pdf")});
            }
            paramActivity.startActivity(localIntent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public static final void openPluginMainDefault(Activity paramActivity) {

        if (paramActivity != null) {
            Intent localIntent = new Intent(paramActivity, ActivityPluginMain.class);
            paramActivity.startActivity(localIntent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public static final void openOfficePlugin(Activity paramActivity) {

        if (paramActivity != null) {
            AppPackageUtil.launchApp(paramActivity, PluginOffice.path);
        }
    }

    /**
     * 显示TTS插件
     */
    public static final void openTtsPlugin(Activity paramActivity) {
        if (paramActivity != null) {
            Intent localIntent = new Intent(paramActivity, ActivityPluginMain.class);
            localIntent.putExtra("downloads", new String[]{FileDownloadConfig.getDownloadPath("plugin_tts")});
            paramActivity.startActivity(localIntent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public static final void openDictPlugin(Activity paramActivity) {
        if (paramActivity != null) {
            Intent localIntent = new Intent(paramActivity, ActivityPluginMain.class);
            localIntent.putExtra("downloads", new String[]{FileDownloadConfig.getDownloadPath("plugin_dict")});
            paramActivity.startActivity(localIntent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
