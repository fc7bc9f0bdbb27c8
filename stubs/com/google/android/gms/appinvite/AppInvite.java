/* Stand-in for Google Play services' App Invites: the API a client is built with. */
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;

public final class AppInvite {
    public static final Api API = new Api("AppInvite.API");
}
