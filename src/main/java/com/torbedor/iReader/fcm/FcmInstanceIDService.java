/*
 * Reports the Firebase messaging token to the push backend, and keeps it for a later retry when it
 * can't be sent. When a new token arrives, onTokenRefresh reads it, passes it to sendToken and
 * subscribes to the "global" topic. sendToken reports only when the token and the account's user
 * name are both non-empty and the backend call returns true. Otherwise it keeps the token in the
 * static pendingToken and in preferences under "gcm_push_token". resendPendingToken retries from
 * both places, so the preference copy still holds the token after the process restarts.
 */
package com.torbedor.iReader.fcm;

import logging.ErrorLogger;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.thirdplatform.push.PushNotifier;
import com.torbedor.iReader.tools.LOG;

/**
 * 用户启动应用后，FCM生成一个token，发送给后台
 * token 发生变化时候，再次FCM再发送给后台
 */
public class FcmInstanceIDService extends FirebaseInstanceIdService {

    private static final String LOG_TAG = "FcmInstanceIDService";
    private static final String TOPIC_GLOBAL = "global";
    /**
     * Last token that could not be reported in this process; a successful send sets it back to
     * null.
     */
    public static String pendingToken;


    @Override
    public void onTokenRefresh() {
        // Any exception here, including one from the token fetch, is logged and swallowed, so it
        // doesn't escape the callback.
        try {
            // Get updated InstanceID token.
            String refreshedToken = FirebaseInstanceId.getInstance().f();
            LOG.I(LOG_TAG, "FCM Registration Token: " + refreshedToken);

            sendToken(refreshedToken);
            subscribeToTopic();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public static void sendToken(String token) {
        String userName = Account.getInstance().getUserName();
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userName)) {
            if (PushNotifier.getInstance().fetchBookUpdate("iReaderAndroid", token, 4, userName)) {
                LOG.I("FCM Token send", "userName=" + userName + " aid=" + "iReaderAndroid" + " token=" + token);
                // A successful send clears both retry stores, so a later resendPendingToken has
                // nothing to send.
                SPHelper.getInstance().setString("gcm_push_token", "");
                pendingToken = null;
                return;
            }
        }
        pendingToken = token;
        SPHelper.getInstance().setString("gcm_push_token", token);
    }

    public static void resendPendingToken() {
        if (!TextUtils.isEmpty(pendingToken)) {
            sendToken(pendingToken);
        }
        // Checked after the static field because the field is lost when the process dies and the
        // preference is not. A failed retry rewrites the same token, so it stays queued.
        String savedToken = SPHelper.getInstance().getString("gcm_push_token", "");
        if (!TextUtils.isEmpty(savedToken)) {
            sendToken(savedToken);
        }
    }

    /**
     * 订阅消息
     */
    private void subscribeToTopic() {
        com.google.firebase.messaging.a_2.a().a(TOPIC_GLOBAL);
    }

}
