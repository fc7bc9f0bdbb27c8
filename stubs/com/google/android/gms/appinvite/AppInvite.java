/*
 * Stand-in for Google Play services' App Invites: the API a client is built with, and
 * AppInviteApi, which asks for the invitation that installed or opened the app. Play services are
 * missing here, so the answer is always "no invitation" (status CANCELED).
 */
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class AppInvite {
    public static final Api API = new Api("AppInvite.API");

    public static final InvitesApi AppInviteApi = new InvitesApi();

    public static final class InvitesApi {
        public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
                                                                      boolean launchDeepLink) {
            return new PendingResult<AppInviteInvitationResult>() {
                @Override
                public void setResultCallback(ResultCallback<AppInviteInvitationResult> callback) {
                    callback.onResult(new AppInviteInvitationResult() {
                        private final Status status = new Status(Status.CANCELED);

                        @Override
                        public Status a() {
                            return status;
                        }

                        @Override
                        public Intent b() {
                            return null;
                        }

                        @Override
                        public Status getStatus() {
                            return status;
                        }
                    });
                }
            };
        }
    }
}
