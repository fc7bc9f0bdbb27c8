/*
 * Receives Firebase push messages and turns each data payload into either a background job or a
 * system notification. onMessageReceived sends payloads with isLongJob set to "1" to FcmJobService
 * through scheduleLongJob, and all others to handleNotification. handleNotification parses a
 * PushMessage, filters it by message type and by the category switches in the general config, and
 * records each outcome as an analytics event. showNotification picks a notification id, builds the
 * tap intent from the action type and posts the notification on a low-importance channel. The
 * static pushIdMap, which removePushId and putPushId also change, maps message ids to notification
 * ids, so a repeated message replaces its earlier notification.
 */
package com.torbedor.iReader.fcm;

import logging.ErrorLogger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.vellelor.iReader.ui.activity.WelcomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.gcm.PushMessage;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FcmMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FcmMessagingService";
    public static final String JOB_TAG = "fcm-job-tag";
    private static final int RANDOM_ID_BOUND = 1000000;
    private static final String APP_NAME = "iReader";
    /**
     * Maps message id to notification id. In this class, only posted messages with non-empty ids
     * are added; entries leave only through removePushId. It is a plain, unsynchronized HashMap.
     */
    public static Map<String, Integer> pushIdMap = new HashMap<>();
    /**
     * Request code for each PendingIntent, increased once per notification. Different codes keep
     * two notifications' intents from matching, so FLAG_UPDATE_CURRENT doesn't overwrite one's
     * extras with the other's.
     */
    public static int nextNotificationId = 10185;

    /**
     * Called when message is received.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LOG.I(TAG, "FCM From: " + remoteMessage.a());

        Map<String, String> data = remoteMessage.getData();
        // A message with only a notification part and no data skips both paths and is only logged
        // below.
        if (data != null && data.size() > 0) {
            LOG.I(TAG, "Message data payload: " + remoteMessage.getData());

            // schedule long running task
            if ("1".equals(data.get("isLongJob"))) {
                // Any other isLongJob value, including a missing key, goes to the notification
                // path instead.
                scheduleLongJob(data);
            } else {
                handleNotification(data);
            }
        }

        if (remoteMessage.getNotification() != null) {
            LOG.I(TAG, "Message Notification Body: " + remoteMessage.getNotification().d());
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * schedule long run job
     */
    private void scheduleLongJob(Map<String, String> data) {
        String strData = data.get("data");
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(strData)) {
            bundle.putString("data", strData);
        }
        FcmJobService.schedule(this, JOB_TAG, bundle);
    }

    /**
     * 处理消息的内容
     */
    private void handleNotification(Map<String, String> data) {
        String msg = data.get("data");
        String actionTypeStr = data.get("action");

        // The "data", "notification" and "action" entries are passed separately. A null result
        // means the payload couldn't be parsed and is recorded as parse_error.
        PushMessage message = PushMessage.parse(msg, data.get("notification"), actionTypeStr);
        if (message == null) {
            BEvent.gaEvent("gcm_push", "recenotice", "parse_error", null);
        } else {
            // Label for the analytics events: msgId "42" gives "pid_42", and a null id gives
            // "pid_unknow".
            String label = "pid_" + (message.getMsgId() == null ? "unknow" : message.getMsgId());
            // Only message type "2" goes further. Each later branch drops one category when its
            // config switch is off, and any other category, including an unknown one, is shown.
            if (!"2".equals(message.getMessageType())) {
                BEvent.gaEvent("gcm_push", label, "type_error", null);
            } else if ("update".equals(message.getCategory()) && !ConfigMgr.getInstance().getGeneralConfig().mEnableUpdateNotify) {
                BEvent.gaEvent("gcm_push", label, "update_off", null);
            } else if ("recommend".equals(message.getCategory()) && !ConfigMgr.getInstance().getGeneralConfig().mEnableRecommendNotify) {
                BEvent.gaEvent("gcm_push", label, "recommend_off", null);
            } else if ("activity".equals(message.getCategory()) && !ConfigMgr.getInstance().getGeneralConfig().mEnableActivityNotify) {
                BEvent.gaEvent("gcm_push", label, "activity_off", null);
            } else if ("ticket".equals(message.getCategory()) && !ConfigMgr.getInstance().getGeneralConfig().mEnableTicketNotify) {
                BEvent.gaEvent("gcm_push", label, "TICKET_off", null);
            } else if ("sign".equals(message.getCategory()) && !ConfigMgr.getInstance().getGeneralConfig().mEnableSignNotify) {
                BEvent.gaEvent("gcm_push", label, "sign_off", null);
            } else {
                showNotification(message);
                BEvent.gaEvent("gcm_push", label, "show_succ", null);
            }
        }
    }


    private int randomId() {
        // Uniform in 0 to 999999; for example, Math.random() returning 0.25 gives 250000.
        return (int) (Math.random() * RANDOM_ID_BOUND);
    }

    private void showNotification(PushMessage message) {
        String id = message.getMsgId() == null ? "" : message.getMsgId();

        // 获取notification id
        int notificationId;
        // Reusing a stored id makes notify replace the earlier notification for the same message
        // instead of adding another. A null msgId becomes the empty key, which this class never
        // stores, so it gets a fresh random id.
        Integer integer = pushIdMap.get(id);
        if (integer != null) {
            notificationId = integer;
        } else {
            notificationId = randomId();
        }

        //点击推送启动的页面
        Intent intent;
        // Action type 1 opens the message URL with ACTION_VIEW. Types 2 and 3 relaunch
        // WelcomeActivity with the push details as extras. Any other type just opens
        // WelcomeActivity.
        if (message.getActionType() == 1) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(message.getUrl()));
        } else if (message.getActionType() == 2 || message.getActionType() == 3) {
            String payloadStr = buildPayload(message);
            intent = new Intent(this, WelcomeActivity.class);
            // CLEAR_TOP finishes any activities above an existing WelcomeActivity in the task
            // instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Bundle bundle = new Bundle();
            bundle.putString("action", String.valueOf(message.getActionType()));
            bundle.putString("data", payloadStr);
            bundle.putString("pushId", String.valueOf(notificationId));
            bundle.putString("pushType", "anis");
            bundle.putString("pushMsgId", id);
            bundle.putBoolean("fromPush", true);
            intent.putExtras(bundle);
            intent.setData(Uri.parse("three://push/getui"));
        } else {
            intent = new Intent(this, WelcomeActivity.class);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, nextNotificationId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder;
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(message.getTitle());
        bigTextStyle.bigText(message.getContent());
        String channelId = IreaderApplication.getInstance().getString(R.string.default_notification_channel_id);

        notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                    .setContentTitle(message.getTitle())
                    .setContentText(message.getContent())
                    .setAutoCancel(message.getActionType() == 1)
                    .setContentIntent(pendingIntent)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                    .setStyle(bigTextStyle);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE );
        if (notificationManager != null) {
            // Channels exist only from API 26, and creating the same channel id again on every
            // post is allowed. Low importance posts the notification without sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, APP_NAME, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(notificationId, notification);
            // The id is stored only after notify, so the map holds ids of posted notifications. A
            // repeated message id writes back the same notification id it got from the lookup
            // above.
            if (!TextUtils.isEmpty(id)) {
                putPushId(id, notificationId);
            }
        }
    }

    /**
     * 删除推送id
     */
    public static void removePushId(String id) {
        pushIdMap.remove(id);
    }

    /**
     * 添加推送id
     */
    public static void putPushId(String id, int notificationId) {
        pushIdMap.put(id, notificationId);
    }

    /**
     * Builds the JSON string given to WelcomeActivity under "data": type, url, nativeUrl when
     * present, and a one-element books array for the message's book. If a JSON error occurs before
     * the string is built, it is logged and the empty string is returned.
     */
    private String buildPayload(PushMessage message) {
        String payload = "";
        try {
            JSONObject jsonPayload = new JSONObject();
            jsonPayload.put("type", message.getType());
            jsonPayload.put("url", message.getUrl());
            if (!TextUtils.isEmpty(message.getNativeUrl())) {
                try {
                    // nativeUrl is stored as a nested object when it parses as JSON and as the raw
                    // string otherwise. For example, {"a":1} becomes an object, while page/1 stays
                    // a string.
                    JSONObject jsonObject = new JSONObject(message.getNativeUrl());
                    jsonPayload.put("nativeUrl", jsonObject);
                } catch (Exception e) {
                    jsonPayload.put("nativeUrl", message.getNativeUrl());
                }

            }

            JSONArray books = new JSONArray();
            JSONObject book = new JSONObject();
            book.put("id", message.getBookId());
            book.put("name", message.getBookName());
            book.put("fileName", message.getFileName());
            book.put("url", message.getUrl());
            // The message url appears both at the top level and on the single book entry.
            books.put(0, book);

            jsonPayload.put("books", books);
            payload = jsonPayload.toString();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return payload;
    }
}
