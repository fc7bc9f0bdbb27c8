/*
 * Receives the App Invite lookup result requested by InviteManager.fetchInvitationData. If the app
 * is already ready, the link opens at once and deepLinkHandled stops handleDeepLink from opening
 * the launch intent's link too. Otherwise the link is parked in pendingDeepLink for
 * handleDeepLink.
 */
package app.invite;

import android.content.Intent;

import logging.ErrorLogger;

import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class InviteResultCallback implements ResultCallback {
    @Override
    public void onResult(Result result) {
        handleInvitationResult((AppInviteInvitationResult) result);
    }

    public void handleInvitationResult(AppInviteInvitationResult invitationResult) {
        try {
            if(invitationResult.a().d()) {
                Intent intent = invitationResult.b();
                String deepLink = AppInviteReferral.d(intent);
                AppInviteReferral.c(intent);
                if (InviteManager.appReady.get()) {
                    InviteManager.deepLinkHandled.set(true);
                    InviteManager.openDeepLink(deepLink);
                } else {
                    InviteManager.pendingDeepLink = deepLink;
                }
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
}
