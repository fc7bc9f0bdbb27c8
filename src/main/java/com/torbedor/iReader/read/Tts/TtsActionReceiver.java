/*
 * Translates broadcast actions into commands on the shared TtsController's player and logs most
 * outcomes as one behavior event. Every branch requires a non-null player. A time tick only runs
 * the controller's timeout check. Play actions toggle between Play and Pause, exit stops TTS,
 * unplug pauses, and next and previous move by sentence. A network change pauses online reading.
 * Each branch sets tg to 1 for media-button actions, 2 for unplugging, 3 for network changes and 0
 * otherwise, and sets setResult for the outcome.
 */
package com.torbedor.iReader.read.Tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.tools.LOG;

import java.util.HashMap;

class TtsActionReceiver extends BroadcastReceiver {

    /**
     * Shared controller whose player, timeout check and stop logic every branch drives;
     * TtsNetDialogListener also reaches it through this field.
     */
    final TtsController controller;

    TtsActionReceiver(TtsController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        int tg = 0;
        boolean statistic = true;
        // Starts at 2, the value the next-sentence branch also sets; 0 marks a pause, 1 a resume,
        // 3 previous and 4 exit.
        int setResult = 2;
        if (controller.player != null && Intent.ACTION_TIME_TICK.equals(action)) {
            // Ticks are not user actions, so they are never logged.
            statistic = false;
            controller.checkTimeout();
        } else if (controller.player != null && ("com.torbedor.iReader.tts.play".equals(action) || "com.torbedor.iReader.mediabutton.playmedia".equals(action))) {
            // Both actions toggle the same way and differ only in tg. For example, a media-button
            // press while playing pauses and logs tg=1, set=0, while the play action logs tg=0,
            // set=0.
            boolean isMediaButton = "com.torbedor.iReader.mediabutton.playmedia".equals(action);
            TTSStatus status = controller.player.getStatus();
            if (status == TTSStatus.Play) {
                controller.player.pause();
                setResult = 0;
                tg = isMediaButton ? 1 : 0;
            } else if (status == TTSStatus.Pause) {
                controller.player.resume();
                setResult = 1;
                tg = isMediaButton ? 1 : 0;
            } else {
                // Any status other than Play or Pause leaves the player untouched and logs
                // nothing.
                statistic = false;
            }
        } else if (controller.player != null && "com.torbedor.iReader.tts.exit".equals(action)) {
            controller.stopTts(BID.MenuBid.statusbar, true);
            // Exit keeps tg at 0 and logs set=4.
            setResult = 4;
        } else if (controller.player != null && "com.torbedor.iReader.mediabutton.unpluged".equals(action)) {
            // Unplugging only acts while speaking; a paused or idle player is left as is and
            // nothing is logged.
            if (controller.player.getStatus() == TTSStatus.Play) {
                controller.player.pause();
                tg = 2;
                setResult = 0;
            } else {
                statistic = false;
            }
        } else if (controller.player != null && "com.torbedor.iReader.mediabutton.nextmedia".equals(action)) {
            controller.player.nextSentence();
            tg = 1;
            setResult = 2;
        } else if (controller.player != null && "com.torbedor.iReader.mediabutton.prevmedia".equals(action)) {
            controller.player.preSentence();
            tg = 1;
            setResult = 3;
        } else if (controller.player != null && "com.torbedor.iReader.net.change".equals(action)) {
            final Config_Read mReadConfig = ConfigMgr.getInstance().getReadConfig();
            // Missing extras read as -2, which matches neither -1 nor 3, so in online mode they
            // fall into the pause-and-dialog branch.
            final int lastType = intent.getIntExtra("lastType", -2);
            final int newType = intent.getIntExtra("newType", -2);
            // In local mode network changes are ignored and nothing is logged.
            if (mReadConfig.mTTSMode == TtsConstants.MODE_NET) {
                // -1 pauses without a dialog, any type other than -1 and 3 pauses and offers the
                // switch dialog, and 3 leaves playback running.
                if (newType == -1) {
                    LOG.E("LOG", "NETTYPE TO INVALID");
                    controller.player.pause();
                    tg = 3;
                    setResult = 0;
                } else if (newType != 3) {
                    LOG.E("LOG", "NETTYPE WIFI TO 2G/3G");
                    controller.player.pause();
                    tg = 3;
                    setResult = 0;
                    String title = controller.getResString(R.string.tts_dlg_restmind_title);
                    String message = controller.getResString(R.string.tts_dlg_offline_message);
                    // TtsNetDialogListener handles the answer and either switches to local mode or
                    // resumes the player paused just above.
                    APP.showDialog_custom(title, message, R.array.alert_btn_tip_offline_tts, new TtsNetDialogListener(TtsActionReceiver.this, mReadConfig), false, null);
                } else {
                    statistic = false;
                }
            } else {
                statistic = false;
            }
        } else {
            statistic = false;
        }
        // Only branches that left statistic true reach here, and they log tg and set as strings.
        if (statistic) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("tg", String.valueOf(tg));
            map.put("set", String.valueOf(setResult));
            BEvent.event("bkmu130401", map);
        }
    }
}
