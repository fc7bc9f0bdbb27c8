/*
 * Stand-in for Google Play services' App Invites result: a() the status, b() the intent that
 * carries the referral.
 */
package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public interface AppInviteInvitationResult extends Result {
    Status a();

    Intent b();
}
