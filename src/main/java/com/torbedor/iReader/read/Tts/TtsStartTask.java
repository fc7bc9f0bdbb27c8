/*
 * Runs on the UI thread after a successful init and decides how reading starts. With a player
 * present it reports init success, then reads the configuration and network type. Online mode with
 * type -1 asks through a dialog handled by TtsStartDialogListener. Online mode with any type other
 * than 3 goes through the net-tip check, and every other case starts directly.
 */
package com.torbedor.iReader.read.Tts;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.task.TaskMgr;

class TtsStartTask implements Runnable {

    final TtsPlaybackListener listener;

    TtsStartTask(TtsPlaybackListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // The player may be gone by the time this posted task runs, so the start is reported as
        // failed and the progress dialog is hidden.
        if (listener.controller.player == null) {
            APP.showToast(R.string.tts_tip_init_tts_fail);
            APP.hideProgressDialog();
            return;
        }
        if (listener.controller.listener != null) listener.controller.listener.onInitSuccess();
        TaskMgr.getInstance().addFeatureTask(10);
        final Config_Read config = ConfigMgr.getInstance().getReadConfig();
        // The network type is read once here and passed on to startPlaying for logging.
        final int netType = Device.getDeviceCode();
        if (config.mTTSMode == TtsConstants.MODE_NET && netType == -1)
        {
            String title = listener.controller.getResString(R.string.tts_dlg_restmind_title);
            String message = listener.controller.getResString(R.string.tts_tip_cannot_switch_online);
            APP.showDialog_custom(title, message, R.array.alert_btn_tip_netinvalid_tts, new TtsStartDialogListener(this, config), true,
                    null);
        } else if (config.mTTSMode == TtsConstants.MODE_NET && netType != 3)
        {
            listener.checkNetTipThenStart(config, netType);
        } else
        {
            listener.startPlaying(config, netType);
        }

    }
}
