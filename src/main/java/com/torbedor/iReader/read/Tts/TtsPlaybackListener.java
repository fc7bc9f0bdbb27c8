/*
 * Receives the TTS player's callbacks and drives the controller through startup, content loading,
 * status display and highlighting. onInitComplete stores the player's supported lists and posts
 * TtsStartTask, which picks startPlaying, startPlayingWithConfig or the net-tip dialog.
 * onNeedMoreContent and every 20th onContentChange post work to the UI thread through the
 * controller's context, so that context must be an Activity. onContentChange marks the spoken
 * segment in the reader core and computes the page-tail fractions that TtsProgressListener checks.
 * netTipChecked is shared with the net-tip checkbox and confirm listeners.
 */
package com.torbedor.iReader.read.Tts;

import android.app.Activity;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.Plug.Tts.ErrorCode;
import com.torbedor.iReader.Plug.Tts.ITtsPlayListener;
import com.torbedor.iReader.Plug.Tts.LoadDirction;
import com.torbedor.iReader.Plug.Tts.TTSContent;
import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import java.util.HashMap;

class TtsPlaybackListener implements ITtsPlayListener {

    final TtsController controller;

    /**
     * Mirrors the net-tip dialog's checkbox. It is reset to false each time the dialog opens and
     * read by TtsNetTipConfirmListener when a button is pressed.
     */
    boolean netTipChecked;

    TtsPlaybackListener(TtsController controller)
    {
        super();
        this.controller = controller;
        this.netTipChecked = false;
    }

    @Override
    public void onInitComplete(boolean success, int capabilities, String[] supportedMode, String[] supportedSpeed, String[] supportedVolume, String[] supportedVoice)
    {
        // On success the supported lists are stored on the controller before the start task is
        // posted to the UI thread.
        if (success)
        {
            controller.capabilities = capabilities;
            controller.ttsModes = supportedMode;
            controller.volumes = supportedVolume;
            controller.speeds = supportedSpeed;
            controller.voices = supportedVoice;
            ((Activity) controller.context).runOnUiThread(new TtsStartTask(this));
        } else
        {
            // A failed init exits TTS and shows a toast; the progress dialog is hidden in either
            // case.
            controller.exitTts(BID.MenuBid.notRecord);
            APP.showToast(R.string.tts_tip_init_tts_fail);
        }
        APP.hideProgressDialog();
    }

    /**
     * Shows the tip unless the user turned it off. The stored flag defaults to true, so the first
     * start always asks. Both buttons go to TtsNetTipConfirmListener, which picks a local or
     * online start.
     */
    final void checkNetTipThenStart(Config_Read config, int netType){
        boolean show_net_tip = SPHelperTemp.getInstance().getBoolean("tts_net_tip", true);
        if (!show_net_tip) {
            startPlaying(config, netType);
            return;
        }
        final ButtonDialog dlg = new ButtonDialog(APP.getCurrActivity());
        LayoutInflater from = LayoutInflater.from(APP.getCurrActivity());
        View view = from.inflate(R.layout.permission_tip_dialog_layout, null);
        dlg.setCenterContentDefault(view);
        dlg.setTitle(R.string.tanks_tip);
        TextView tv = (TextView) view.findViewById(R.id.tip_text);
        tv.setText(R.string.tts_dlg_offline_message);
        // Cleared before the checkbox listener is attached, so a tick from an earlier dialog
        // cannot carry over.
        netTipChecked = false;
        CheckBox box = (CheckBox) view.findViewById(R.id.not_remind);
        box.setOnCheckedChangeListener(new TtsNetTipCheckListener(this));
        dlg.setCanceledOnTouchOutside(false);
        dlg.setButtons(R.array.alert_btn_tip_offline_tts, new Boolean[]{false,
               true}, APP.getResources().getColor(R.color.color_font_default_title_dialog), APP.getResources().getColor(R.color.color_font_default_hint_dialog), APP.getResources().getColor(R.color.color_font_default_hint_dialog));
        dlg.setCompoundChangeListener(new TtsNetTipConfirmListener(this, config, netType, dlg));
        dlg.show();
    }

    /**
     * Starts reading in local mode whatever mode is configured. The core starts TTS first, then
     * mode, speed, local voice and full volume are applied before play. It then logs a start event
     * plus voice events, restarts the activity timer, takes media buttons and audio focus, and
     * shows the notification.
     */
    final void startPlayingWithConfig(Config_Read aConfig){
        if (controller.listener != null) controller.listener.onTtsModeChanged(0);
        controller.core.startTTS();
        controller.setTtsMode(TtsConstants.MODE_LOCAL);
        controller.setSpeed(aConfig.mTTSSpeed);
        controller.setVoice(aConfig.mTTSVoiceL);
        controller.setVolume(100);
        controller.player.play();
        HashMap<String, String> map0 = new HashMap<String, String>();
        map0.put("tg", String.valueOf(TtsConstants.MODE_LOCAL));
        map0.put("bid", String.valueOf(controller.bookInfo.getBookItem().mBookID));
        map0.put("set", String.valueOf(0));
        BEvent.event("bkmu13", map0);
        HashMap<String, String> map1 = new HashMap<String, String>();
        HashMap<String, String> map2 = new HashMap<String, String>();
        map1.put("set", String.valueOf(1));
        map2.put("tg", aConfig.mTTSVoiceL);
        BEvent.event("bkmu130201", map1);
        BEvent.event("bkmu13020101", map2);
        controller.lastActiveTime = System.currentTimeMillis();
        controller.audioManager.registerMediaButtonEventReceiver(controller.mediaButtonReceiver);
        controller.audioManager.requestAudioFocus(controller, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        controller.showNotification();
    }

    final void startPlaying(Config_Read aConfig, int netType) {
        // The voice follows the configured mode: the local voice for MODE_LOCAL, the other stored
        // voice otherwise.
        String voice = (aConfig.mTTSMode == TtsConstants.MODE_LOCAL ? aConfig.mTTSVoiceL : aConfig.mTTSVoiceO);
        controller.core.startTTS();
        controller.setTtsMode(aConfig.mTTSMode);
        controller.setSpeed(aConfig.mTTSSpeed);
        controller.setVoice(voice);
        controller.setVolume(100);
        // Unlike startPlayingWithConfig, play is skipped when the player is missing, but media
        // buttons, focus and the notification are still set up.
        if (controller.player != null) {
            controller.player.play();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tg", String.valueOf(aConfig.mTTSMode));
        // set logs 1 for network type 3 and 2 for any other type.
        map.put("set", String.valueOf(netType == 3 ? 1 : 2));
        map.put("pos", String.valueOf(1));
        map.put("bid", String.valueOf(controller.bookInfo.getBookItem().mBookID));
        BEvent.event("bkmu13", map);
        controller.lastActiveTime = System.currentTimeMillis();
        controller.audioManager.registerMediaButtonEventReceiver(controller.mediaButtonReceiver);
        controller.audioManager.requestAudioFocus(controller, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        controller.showNotification();
    }

    @Override
    public void onStatusChange(TTSStatus status)
    {
        if (status == TTSStatus.Pause && controller.ttsEnabled)
        {
            controller.notifyStarted();
        } else if (status == TTSStatus.Play && !controller.ignoreChange)
        {
            controller.notifyStopped();
        }
        // The notification is redrawn on every status change, but only when its remote views
        // exist.
        if (controller.remoteViews != null) {
            controller.updateNotification();
        }

    }

    /**
     * Loading runs on the UI thread in TtsContentLoadTask; a null content there means reading
     * forward from the reader's current position.
     */
    @Override
    public void onNeedMoreContent(LoadDirction direction, TTSContent content)
    {
        ((Activity) controller.context).runOnUiThread(new TtsContentLoadTask(this, content, direction));
    }

    @Override
    public void onError(ErrorCode errorCode)
    {
        // Errors only show a toast with the code's name; playback state is not changed here.
        APP.showToast("error:" + errorCode.name());
    }

    @Override
    public void onContentComplete(TTSContent ttsContent)
    {

    }

    @Override
    public void onContentChange(TTSContent ttsContent)
    {
        if (ttsContent != null && controller.core != null)
        {
            // The cast relies on every pushed content carrying a TtsPosition, as
            // TtsContentLoadTask builds them.
            TtsPosition position = (TtsPosition) ttsContent.mPos;
            // A tail of 0 or more is treated as the current page ending inside this segment; only
            // then are the page-tail fractions set.
            int tail = controller.core.getPageTailCharIndexInPosition(position.startPos, position.endPos);
            int contentLen = ttsContent.mContent == null ? 0 : ttsContent.mContent.length();
            if (tail >= 0 && contentLen > 0) {
                position.marked  = true;
                // The fractions bracket the character after tail. For example, tail 49 in a
                // 200-character segment gives 50/200 = 0.25 and 51/200 = 0.255.
                position.pageTailStart = (float) (tail + 1) / contentLen;
                position.pageTailEnd = (float) (tail + 2) / contentLen;
                LOG.E("LOG", "Content:" + ttsContent.mContent);
                LOG.E("LOG", "PageTail:" + position.pageTailStart + ","+position.pageTailEnd);
            }
            // The previous mark is cleared before this segment is marked with true.
            controller.core.clrTTSMark();
            controller.core.addTTSMark(position.startPos, position.endPos, true);
            // Counts content changes; at counts 20, 40, 60 and so on, TtsScrollTask syncs the
            // position. This happens only when bookInfo exists, since that task dereferences it.
            controller.pendingTime++;
            if (controller.pendingTime % 20 == 0 && controller.bookInfo != null)
            {
                ((Activity) controller.context).runOnUiThread(new TtsScrollTask(this));
            }
        }
    }
}
