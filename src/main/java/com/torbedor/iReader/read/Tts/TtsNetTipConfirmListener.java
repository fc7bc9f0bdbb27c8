/*
 * Handles a button press in the net-tip dialog. True starts local reading, and false starts in the
 * configured mode with the captured network type. If the checkbox was ticked, the stored flag is
 * set to false so later starts skip the dialog. The dialog is then closed if still showing.
 */
package com.torbedor.iReader.read.Tts;

import android.view.View;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class TtsNetTipConfirmListener implements Listener_CompoundChange
{
    final TtsPlaybackListener parent;
    final Config_Read config;
    final int netType;
    final ButtonDialog dialog;
    TtsNetTipConfirmListener(TtsPlaybackListener parent, Config_Read config, int netType, ButtonDialog dialog)
    {
        super();
        this.parent = parent;
        this.config = config;
        this.netType = netType;
        this.dialog = dialog;
    }

    @Override
    public void onCompoundChangeListener(View view, CharSequence text, int which, Object objValue)
    {
        // objValue must be a Boolean. Playback starts before the flag is saved and the dialog is
        // dismissed.
        if ((Boolean)objValue) {
            parent.startPlayingWithConfig(config);
        }else{
            parent.startPlaying(config, netType);
        }
        if (parent.netTipChecked){
            SPHelperTemp.getInstance().setBoolean("tts_net_tip", false);
        }
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
