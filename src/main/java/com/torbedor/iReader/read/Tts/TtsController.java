/*
 * Drives text-to-speech reading for an open book. It loads the speech plugin, builds the ITtsPlay
 * player by reflection, feeds the player text fetched from core, and reflects the player's state
 * in an ongoing notification and a TtsListener. Most public calls forward to the player and do
 * nothing while player is null. That is the state before TtsPluginLoadCallback.onLoaded calls
 * createPlayer and after exitTts clears it. The helper classes in this package hold the controller
 * and call its package-private members. showNotification must run before updateNotification can
 * post anything.
 */
package com.torbedor.iReader.read.Tts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.JNIPositionContent;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.Plug.IPlug;
import com.torbedor.iReader.Plug.Tts.ITtsPlay;
import com.torbedor.iReader.Plug.Tts.LoadDirction;
import com.torbedor.iReader.Plug.Tts.TTSContent;
import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.plugin.PluginHost;
import com.torbedor.iReader.plugin.PluginTTS;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.read.ui.MediaButtonReceiver;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TtsController implements AudioManager.OnAudioFocusChangeListener {
    /**
     * 120 × 60 × 1000 = 7,200,000 ms, which is two hours of playback without an updateActiveTime
     * call.
     */
    private static final int IDLE_LIMIT_MS = 120 * 60 * 1000;//2小时
    /**
     * Number of content items requested for each load, except when loading in the pre direction.
     */
    private static final int LOAD_COUNT = 100;

    /**
     * Callbacks the controller raises as reading starts, stops, exits, and counts down its timer.
     */
    public interface TtsListener {
        void onTtsExit();

        void onTimeRemaining(int minutes);

        void onIndexChanged(int deltaCount);

        void onTtsPaused();

        void onPlayStarted();

        void onPlayStopped();

        /** The player is ready; reading is about to start. */
        void onInitSuccess();

        /** Reading switches to the given TtsConstants mode. */
        void onTtsModeChanged(int mode);
    }

    /**
     * Fixed ID, so each post replaces the same notification and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 7001001;
    /**
     * Countdown value reduced by checkTimeout. At -1 it only goes further negative and never
     * reaches 0, so no timer stop happens. exitTts resets it to -1.
     */
    private int remainingTime = -1;

    TtsListener listener;
    BookFactory bookInfo;
    String[] ttsModes, volumes, speeds, voices;
    ITtsPlay player;
    boolean ignoreChange = false;
    core core;
    PluginHost platform;
    /**
     * Bitmask of player features: 1 volume, 2 voice, 4 speed, 8 mode. Each setter checks its own
     * bit.
     */
    int capabilities;
    long pendingTime;
    boolean ttsEnabled = true;

    private boolean pausedByFocus = false;
    private Notification notification;
    Context context;
    AudioManager audioManager;
    ComponentName mediaButtonReceiver;

    /**
     * Updated by updateActiveTime. checkTimeout measures idle playback against this value.
     */
    long lastActiveTime = System.currentTimeMillis();

    RemoteViews remoteViews;
    private NotificationManager notificationManager;
    private BroadcastReceiver controlReceiver;

    /**
     * With a null context, the controller gets no audio manager, media button component or control
     * receiver.
     */
    public TtsController(Context context, core core, BookFactory bookInfo) {
        super();
        this.core = core;
        this.bookInfo = bookInfo;
        this.context = context;
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mediaButtonReceiver = new ComponentName(context.getPackageName(),
                    MediaButtonReceiver.class.getName());
            registerControlReceiver(context);
        }
    }

    /**
     * Runs only when no player exists yet. The plugin host is created once and reused on later
     * calls, and TtsPluginLoadCallback receives the load outcome.
     */
    public void loadPlugin() {
        if (player == null) {
            PluginTTS plugin = new PluginTTS("plugin_tts");
            if (platform == null) {
                platform = new PluginHost("plugin_tts");
            }
            BEvent.gaEvent("Activity_BookBrowser_TXT", "button_press", "TTSuse_click", null);
            plugin.loadMainClass(platform, new TtsPluginLoadCallback(this));
        }
    }

    public void showInstallDialog() {
        APP.showDialog_custom(getResString(R.string.tts_dlg_restmind_title),
                getResString(R.string.tts_dlg_notinstall_message),
                R.array.alert_btn_tip_install_tts,
                new DownloadDialogListener(this), true, null);
    }

    public void showUpdateDialog() {
        APP.showDialog_custom(getResString(R.string.tts_dlg_restmind_title),
                getResString(R.string.tts_dlg_has_update_message),
                R.array.alert_btn_tip_update_tts,
                new UpdateDialogListener(this), true, null);
    }

    public void showForceUpdateDialog() {
        APP.showDialog_custom(getResString(R.string.tts_dlg_restmind_title),
                getResString(R.string.tts_dlg_force_update_message),
                R.array.alert_btn_tip_update_tts,
                new ForceUpdateDialogListener(this), true, null);
    }

    /**
     * Returns null rather than a status when no player exists.
     */
    public TTSStatus getStatus() {
        return player == null ? null : player.getStatus();
    }
    
    public int getRemainingTime() {
        return remainingTime;
    }

    public String[] getTtsModes() {
        return ttsModes;
    }

    public String[] getVolumes() {
        return volumes;
    }

    public String[] getSpeeds() {
        return speeds;
    }

    public String[] getVoices() {
        return voices;
    }

    public boolean hasPlayer() {
        return player != null;
    }

    public boolean isInStatus(TTSStatus status) {
        return player != null && status == player.getStatus();
    }

    public void setCore(core core) {
        this.core = core;
    }

    /**
     * Ignored while there is no player, so a value set before the plugin loads is lost.
     */
    public void setTtsEnabled(boolean enabled) {
        if (player != null) {
            ttsEnabled = enabled;
        }
    }

    public void setIgnoreChange(boolean ignore) {
        if (player != null) {
            ignoreChange = ignore;
        }
    }

    public void setListener(TtsListener listener) {
        this.listener = listener;
    }
    
    public void play() {
        if (player != null) {
            player.play();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void nextSentence() {
        if (player != null) {
            player.nextSentence();
        }
    }

    public void preSentence() {
        if (player != null) {
            player.preSentence();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void cancel(boolean cancelPlayer) {
        if (player != null) {
            player.cancel(cancelPlayer);
        }
    }

    /**
     * saveOption alone decides whether core.stopTTS runs, so core is told to stop even when no
     * player exists.
     */
    public void stopTts(BID.MenuBid exitType, boolean saveOption) {
        if(player != null) {
            exitTts(exitType);
        }
        if(core != null && saveOption) {
            core.stopTTS();
        }
    }
    
    public void updateActiveTime() {
        if (player != null) {
            lastActiveTime = System.currentTimeMillis();
        }
    }

    /**
     * Cancels current speech, then fetches the next batch from core starting at
     * messageString.str1. For example, the pre direction asks for 1 item and other directions ask
     * for 100. If nothing usable comes back, playback stays cancelled.
     */
    public void loadContent(JNIMessageStrs messageString, int loadType, int autoJump) {
        if (player != null && core != null) {
            if(autoJump != -1)
                BEvent.event("bkmu1303");
            player.cancel(true);
            int count = loadType ==  LoadDirction.pre.ordinal() ? 1 : LOAD_COUNT;
            JNIPositionContent[] contents = core.getTTSContent(messageString.str1, loadType, count);
            if (contents != null) {
                boolean convert2Jian = false;
                // Text is converted with convertStrFanJian only when core is in language mode 1
                // and the book permits the conversion.
                if (core.getLanguageMode() == 1
                        && bookInfo != null
                        && bookInfo.canFanjianConversion()) {
                    convert2Jian = true;
                }
                List<TTSContent> list = new ArrayList<TTSContent>();
                for (int i = 0; i < contents.length; i++) {
                    // Null entries and entries with empty text are skipped, so the positions
                    // passed to the player can have gaps.
                    if (contents[i] != null && !TextUtils.isEmpty(contents[i].content)) {
                        TtsPosition pos = new TtsPosition(contents[i].posStart,
                                contents[i].posEnd);
                        String text = convert2Jian ?
                                core.convertStrFanJian(contents[i].content, 2) :
                                contents[i].content;
                        list.add(new TTSContent(pos, text));
                    }
                }
                if (!list.isEmpty()) {
                    player.pushContent(list);
                    player.play();
                }
            }
        }
    }

    public void setTtsMode(int mode) {
        // Bit 8 marks mode support. A nonzero mode becomes true.
        if (player != null && (capabilities & 8) == 8) {
            // ignoreChange is true only while the player call runs, then drops back to false.
            ignoreChange = true;
            player.setTTSMode(mode != 0);
            ignoreChange = false;
        }
    }

    public void setVolume(int volumeLevel) {
        if (player != null && (capabilities & 1) == 1) {
            ignoreChange = true;
            player.setVolume(volumeLevel);
            ignoreChange = false;
        }
    }

    public void setSpeed(int speed) {
        if (player != null && (capabilities & 4) == 4) {
            ignoreChange = true;
            player.setSpeed(speed);
            ignoreChange = false;
        }
    }

    public void setVoice(String voice) {
        if (player != null && (capabilities & 2) == 2) {
            ignoreChange = true;
            player.setVoice(voice);
            ignoreChange = false;
        }
    }

    public void setRemainingTime(int time) {
        remainingTime = time;
    }

    /**
     * Builds the notification layout, the play and exit broadcast buttons, and a tap action that
     * reopens the reader. It creates the Android O channel, then requests the cover and posts the
     * notification through updateNotification.
     */
    final void showNotification() {
        // 点击通知栏打开读书页
        int width = Util.dipToPixel2(context, 48);
        int height = Util.dipToPixel2(context, 48);
        // Stays empty when no book ID is known, and the cover loader then has only the local cover
        // path.
        String url = "";
        String chapName = core.getChapterNameCur();
        String bookName = bookInfo.getBookItem().mName;
        Intent resultIntent = new Intent(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resultIntent.setClass(context, Activity_BookBrowser_TXT.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.tts_notification_bar);
        // The play and exit buttons send broadcasts whose actions match those TtsActionReceiver is
        // registered for.
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, PendingIntent
                .getBroadcast(context, 0, new Intent("com.torbedor.iReader.tts.play"),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_exit, PendingIntent
                .getBroadcast(context, 0, new Intent("com.torbedor.iReader.tts.exit"),
                        PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setTextColor(R.id.tex_notification_titile, Color.parseColor("#FFFFFF"));
        // The channel ID must match the channel created below for Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "iReaderTTS");
        notification = builder
                .setSmallIcon(R.drawable.ic_dlg)
                .setContentTitle(bookName)
                .setContentText(chapName)
                .setContent(remoteViews)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .build();

        if (bookInfo != null) {
            BookItem book = bookInfo.getBookItem();
            // A book ID of 0 means there is no remote cover to request.
            if (book != null && book.mBookID != 0) {
                url = "http://cps.covers.example/cps/v1/getCoverPic?bookId=" + book.mBookID;
                url = URL.appendUserParams(url);
            }
        }
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel=new NotificationChannel("iReaderTTS", "iReader", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
        // The cover arrives later through CoverImageListener, which sets it and reposts the
        // notification.
        VolleyLoader.getInstance().get(url, this.bookInfo.getBookItem().mCoverPath,
                new CoverImageListener(this), width, height);

        updateNotification();
    }

    /**
     * Does nothing until showNotification has created the manager and views, and also nothing
     * while core or player is missing. A temporary chapter shows a placeholder name.
     */
    public void updateNotification() {
        if (notificationManager == null || remoteViews == null || core == null || player == null) {
            return;
        }
        String chapName;
        if (core.isTempChapterCur()) {
            chapName = APP.getString(R.string.chap_name_none);
        } else {
            chapName = core.getChapterNameCur();
        }
        String bookName = bookInfo.getBookItem().mName;
        TTSStatus status = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && player != null) {
            status = player.getStatus();
        }

        // Uses the same lock that exitTts holds while clearing player.
        synchronized (this) {
            try
            {
                LOG.I("updateTTSNotification","ThreadName="+Thread.currentThread().getName());
                remoteViews.setTextViewText(R.id.tex_notification_titile, bookName);
                remoteViews.setTextViewText(R.id.tex_notification_msg, chapName);

                // Play shows the pause icon and Pause shows the play icon. Other statuses keep the
                // current icon.
                if (status != null && status == TTSStatus.Play) {
                    remoteViews.setImageViewResource(R.id.btn_notification_play,
                            R.drawable.img_tts_notification_pause);
                } else if (status != null && status == TTSStatus.Pause) {
                    remoteViews.setImageViewResource(R.id.btn_notification_play,
                            R.drawable.img_tts_notification_play);
                }
                notificationManager.notify(NOTIFICATION_ID, notification);
                return;
            }catch(Exception e) {
                ErrorLogger.log(e);
            }
        }

    }

    /**
     * Removes any earlier receiver first, so only one control receiver stays registered. It
     * listens for the per-minute time tick, the network change action, the notification buttons
     * and the media button actions.
     */
    private void registerControlReceiver(Context context) {
        unregisterControlReceiver();
        controlReceiver = new TtsActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction("com.torbedor.iReader.net.change");
        intentFilter.addAction("com.torbedor.iReader.tts.play");
        intentFilter.addAction("com.torbedor.iReader.tts.exit");
        intentFilter.addAction("com.torbedor.iReader.mediabutton.unpluged");
        intentFilter.addAction("com.torbedor.iReader.mediabutton.nextmedia");
        intentFilter.addAction("com.torbedor.iReader.mediabutton.prevmedia");
        intentFilter.addAction("com.torbedor.iReader.mediabutton.playmedia");
        context.registerReceiver(controlReceiver, intentFilter);
    }

    /**
     * Unregistering a receiver that is not registered throws, so the exception is swallowed. On
     * that path controlReceiver keeps its old value.
     */
    public void unregisterControlReceiver() {
        try {
            context.unregisterReceiver(controlReceiver);
            controlReceiver = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Audio focus was transiently lost. Pause, if in Play state.
                if (isInStatus(TTSStatus.Play)) {
                    // The flag records that this pause came from focus loss, so a later gain
                    // resumes only such pauses and never a pause the user chose.
                    pausedByFocus = true;
                    player.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Audio focus was transiently lost. Pause, if in Play state.
                if (isInStatus(TTSStatus.Play)) {
                    pausedByFocus = true;
                    player.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Audio focus was gained. Resume if playback was paused on a
                // transient loss.
                if (isInStatus(TTSStatus.Pause) && pausedByFocus) {
                    pausedByFocus = false;
                    player.resume();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Audio focus was permanently lost. Time to clean up.
                if (player != null) {
                    // saveOption true also tells core to stop.
                    stopTts(BID.MenuBid.audioFoucs, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the manager again, so it works even if showNotification never ran.
     */
    public void cancelNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates the player through its no-argument constructor, attaches the host and progress
     * listener, then calls init with the playback listener. Returns false when the class is null
     * or cannot be created.
     */
    boolean createPlayer(PluginHost platform, Class<?> playerClass) {
        if (playerClass != null) {
            try {
                player = (ITtsPlay)playerClass.newInstance();
            } catch (InstantiationException e) {
                ErrorLogger.log(e);
                return false;
            } catch (IllegalAccessException e) {
                ErrorLogger.log(e);
                return false;
            }
            ((IPlug)player).setPlatform(platform);
            player.setPlayProgressListener(new TtsProgressListener(this));
            player.init(new TtsPlaybackListener(this));
            return true;
        }
        return false;
    }

    /**
     * Stops the player and clears it under the lock, resets the timer, and notifies the listener.
     * It then removes the notification, releases the media button and audio focus, and records the
     * exit type unless that type is notRecord.
     */
    void exitTts(BID.MenuBid exitType) {
        if (player != null) {
            player.stop();
            synchronized (this) {
                player = null;
            }
            remainingTime = -1;
            if (listener != null) {
                listener.onTtsExit();
            }
            notifyStopped();
            APP.showToast(R.string.tts_tip_exit);
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID);
            }
            if (audioManager != null) {
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
                audioManager.abandonAudioFocus(this);
            }

            if (exitType != BID.MenuBid.notRecord) {
                HashMap<String, String> map = new HashMap<String, String>();
                // The event value is the exit type's ordinal.
                map.put("set", String.valueOf(exitType.ordinal()));
                BEvent.event("bkmu1306", map);
            }
        }
    }

    /**
     * Each call reduces the timer only during Play. For example, a remaining time of 1 drops to 0
     * and stops reading without reporting the time. After the countdown, playback idle for more
     * than two hours is paused and the rest reminder is shown.
     */
    final void checkTimeout() {
        if (isInStatus(TTSStatus.Play)) {
            --remainingTime;
            if (remainingTime == 0) {
                stopTts(BID.MenuBid.timeout, true);
                return;
            }
        }
        if (listener != null) {
            listener.onTimeRemaining(remainingTime);
        }
        if (isInStatus(TTSStatus.Play)) {
            long now = System.currentTimeMillis();
            if (now - lastActiveTime > IDLE_LIMIT_MS) {
                player.pause();
                APP.showDialog_custom(getResString(R.string.tts_dlg_restmind_title),
                        getResString(R.string.tts_dlg_restmind_message),
                        R.array.alert_btn_tip_exit_tts,
                        new TtsPauseDialogListener(this), false, null);
            }
        }
    }

    final String getResString(int id) {
        return APP.getString(id);
    }

    final void notifyStopped() {
        if(listener != null) {
            listener.onPlayStopped();
        }
    }
    
    final void notifyStarted() {
        if(listener != null) {
            listener.onPlayStarted();
        }
    }
    
    /**
     * Opens the plugin page from the current activity and passes the plugin's download path.
     */
    final void downloadPlugin() {
        String filePath[] = new String[] { FileDownloadConfig.getDownloadPath("plugin_tts") };

        ActivityLauncher.openPluginMain(APP.getCurrActivity(), filePath);
    }
}
