/*
 * Stand-in for Google Play services' App Invites referral: d(intent) the deep link, c(intent) the
 * invitation id the intent carries.
 */
package com.google.android.gms.appinvite;

import android.content.Intent;

public final class AppInviteReferral {

    public static String d(Intent intent) {
        return intent == null ? null : intent.getStringExtra("com.google.android.gms.appinvite.DEEP_LINK");
    }

    public static String c(Intent intent) {
        return intent == null ? null : intent.getStringExtra("com.google.android.gms.appinvite.INVITATION_ID");
    }
}
