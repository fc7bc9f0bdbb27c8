/*
 * Decides whether the image for tag 9 in the menu bar is shown. The image appears only when all
 * three plugin checks pass and is hidden otherwise. Other tags are ignored.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.ImageView;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.DownloadTask;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.plugin.PluginTTS;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.ui.window.WindowMenu_Bar;

class TtsPluginIconListener implements WindowMenu_Bar.ImageClickListener
{
   final ShowReadMenuTask holder;

   TtsPluginIconListener (ShowReadMenuTask task) 
   {
      holder = task;
   }

    @Override
    public void onImageClick(int tag, ImageView v)
    {
        switch (tag)
        {
            case 9:
                // pkgName holds the plugin's download path, which is also the key used to look up
                // its download task.
                String pkgName = FileDownloadConfig.getDownloadPath("plugin_tts");
                DownloadTask downloader = DownloadManager.getInstance().getTask(pkgName);
                float last_tts_version = SPHelperTemp.getInstance().getFloat("tts_plug_version", 0);
                PluginTTS pluginTTS = new PluginTTS("plugin_tts");
                double curr_tts_version = PluginUtil.getPluginNewestVersion("plugin_tts");
                // Shown only when a download task exists, the stored version (0 if none) is below
                // the newest version, and the plugin reports an update; for example, stored 1.0,
                // newest 1.2, task present and hasUpdate true shows it, while no task hides it.
                if (downloader != null && (last_tts_version < curr_tts_version) && pluginTTS.hasUpdate(curr_tts_version))
                {
                    v.setVisibility(View.VISIBLE);
                }
                else
                {
                    v.setVisibility(View.GONE);
                }
                break;
        }
    }
    
}
