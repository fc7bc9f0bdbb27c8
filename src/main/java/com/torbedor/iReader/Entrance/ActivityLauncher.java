/*
 * Static helpers that open this app's font, skin, download and plugin screens. Each builds an
 * explicit Intent, sometimes adding a "downloads" string-array extra, starts it and sets an
 * enter/exit animation through Util.overridePendingTransition. Most helpers pass
 * APP.getCurrActivity() to that call instead of the activity they were given. openAllFontDialog is
 * the one exception and animates on its own activity argument. The PDF, TTS and dictionary helpers
 * build the download list from FileDownloadConfig.getDownloadPath. openOfficePlugin starts a
 * separate package instead of an activity in this app.
 */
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

    /**
     * A requestCode of 0 means a plain startActivity. Any other value uses startActivityForResult,
     * so the result comes back to the caller's onActivityResult with that code.
     */
    public static final void openAllFontActivity(Activity activity, String[] downloads, int requestCode) {

        if (activity != null) {
            Intent intent = new Intent(activity, ActivityAllFont.class);
            if (downloads != null) {
                intent.putExtra("downloads", downloads);
            }
            if (requestCode != 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            // The animation is applied to APP.getCurrActivity(), not to the activity argument.
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public static final void openAllFontDialog(Activity activity, String[] downloads, int requestCode) {

        if (activity != null) {
            Intent intent = new Intent(activity, ActivityAllFontDialog.class);
            // Passes the current activity's requested orientation so the dialog screen can receive
            // it. This dereferences APP.getCurrActivity() before any other step.
            intent.putExtra("orientation", APP.getCurrActivity().getRequestedOrientation());
            if (downloads != null) {
                intent.putExtra("downloads", downloads);
            }
            if (requestCode != 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            // Uses bottom slide animations on the passed activity instead of the left push pair
            // the other helpers use.
            Util.overridePendingTransition(activity, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        }
    }

    public static final void openSkinActivity(Activity activity, String[] downloads, int skin_pos) {

        if (activity != null) {
            Intent intent = new Intent(activity, ActivitySkin.class);
            // skin_pos is always added, even when downloads is null.
            intent.putExtra("skin_pos", skin_pos);
            if (downloads != null) {
                intent.putExtra("downloads", downloads);
            }
            // Always starts without a result code, unlike the font helpers.
            activity.startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public static final void openPluginMainWithSlide(Activity activity, String[] downloads, Slide slide) {

        if (activity != null) {
            Intent intent = new Intent(activity, ActivityPluginMain.class);
            if (downloads != null) {
                intent.putExtra("downloads", downloads);
            }
            if (slide != null) {
                // The extra key is kept exactly as spelled; a rename has to match wherever the
                // extra is read. Slide must be Serializable or Parcelable for putExtra to accept
                // it.
                intent.putExtra("SliedeRow", slide);
            }
            activity.startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }

    }

    public static final void openPluginMain(Activity activity, String[] downloads) {

        if (activity != null) {
            Intent intent = new Intent(activity, ActivityPluginMain.class);
            if (downloads != null) {
                intent.putExtra("downloads", downloads);
            }
            activity.startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * This helper has no null guard, so activity must be non-null.
     */
    public static final void openDownloadActivity(Activity activity, String[] downloads) {
        Intent intent = new Intent(activity, ActivityDownload.class);
        if (downloads != null) {
            intent.putExtra("downloads", downloads);
        }
        activity.startActivity(intent);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    public static final void openPdfPlugin(Activity activity) {

        if (activity != null) {
            Intent intent = new Intent(activity, ActivityPluginMain.class);
            // The download path is added only when the plugin is not installed or
            // SlideConfigManager reports a PDF update. Otherwise the screen opens with no
            // downloads extra.
            if (!PluginManager.isInstall("pluginwebdiff_pdf") || SlideConfigManager.getInstance().isPdfUpdate()) {
                intent.putExtra("downloads", new String[]{FileDownloadConfig.getDownloadPath("pluginwebdiff_pdf")});
            }
            activity.startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public static final void openPluginMainDefault(Activity activity) {

        if (activity != null) {
            // Opens the plugin screen with no extras at all.
            Intent intent = new Intent(activity, ActivityPluginMain.class);
            activity.startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public static final void openOfficePlugin(Activity activity) {

        if (activity != null) {
            // Launches another installed app identified by PluginOffice.path instead of an
            // activity in this app.
            AppPackageUtil.launchApp(activity, PluginOffice.path);
        }
    }

    /**
     * 显示TTS插件
     */
    public static final void openTtsPlugin(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, ActivityPluginMain.class);
            // Unlike openPdfPlugin, the TTS download path is always passed, whatever the install
            // state.
            intent.putExtra("downloads", new String[]{FileDownloadConfig.getDownloadPath("plugin_tts")});
            activity.startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public static final void openDictPlugin(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, ActivityPluginMain.class);
            // The dictionary download path is always passed, the same way as for TTS.
            intent.putExtra("downloads", new String[]{FileDownloadConfig.getDownloadPath("plugin_dict")});
            activity.startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
