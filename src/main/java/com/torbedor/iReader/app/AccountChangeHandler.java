/*
 * Reacts to account switches by refreshing account-bound data and services. onBeforeAccountChange
 * lets every switch go ahead. onAfterAccountChange refreshes VIP info, ads and channel pages on
 * every call, even when the account is the same. Only when the account really changed does it
 * reset per-user state: search SQL, push user and read records. When a token also exists, it syncs
 * the account and updates analytics sign-in.
 */
package com.torbedor.iReader.app;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountSyncTask;
import com.torbedor.iReader.ad.AdManager;
import com.torbedor.iReader.fcm.FcmInstanceIDService;
import com.torbedor.iReader.online.ReadRecordManager;
import com.torbedor.iReader.thirdplatform.push.MsgBadgeManager;
import com.torbedor.iReader.thirdplatform.push.PushNotifier;

import app.bookdetail2.ChannelFragment;
import cloud.sync.CloudBookDb;

final class AccountChangeHandler implements
        com.torbedor.iReader.account.AccountChangeListener {
    @Override
    public boolean onBeforeAccountChange(String oldAccount, String newAccount) {
        // Always returns true, so a switch is never held back here.
        return true;
    }

    @Override
    public boolean onAfterAccountChange(String oldAccount, String newAccount) {
        Account.getInstance().fetchVipInfo();
        AdManager.requestAdList();
        ChannelFragment.refreshAll();
        // An empty old account always counts as a change. For example, old null with new "u1"
        // enters this block, while old "u1" with new "u1" skips it.
        if (TextUtils.isEmpty(oldAccount) || !oldAccount.equals(newAccount)) {
            APP.mHandler.sendEmptyMessage(221);
            CloudBookDb.getInstance().buildSearchSql();
            PushNotifier.getInstance().updateUser();
            // A push token that came before this account is sent now.
            FcmInstanceIDService.resendPendingToken();
            BEvent.event("login");
            ReadRecordManager.getInstance().clear();
            // Sync, the message-center pull and analytics profile calls need a login token;
            // without one the switch ends after the local resets.
            if (Account.getInstance().hasToken()) {
            	new AccountSyncTask().execute();
				MsgBadgeManager.getInstance().sendPullMsgCenterBroadcast(APP.mAppContext, null);
                // Sign-off is sent only when there was a previous account, and sign-in only when
                // the new one is non-empty, so a logout sends just the sign-off.
                if (!TextUtils.isEmpty(oldAccount)) {
                    MobclickAgent.onProfileSignOff();
                }
                if (!TextUtils.isEmpty(newAccount)) {
                    MobclickAgent.onProfileSignIn(newAccount);
                }
            }
        }
        return true;
    }
}
