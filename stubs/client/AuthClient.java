/*
 * Stand-in for the LINE SDK's API client (imported under this name); reset is its log-out. No
 * LINE login is ever made here, so there is no token to revoke and reset only reports that.
 */
package client;

import android.content.Context;

public class AuthClient {
    private final Context context;
    private final String channelId;

    AuthClient(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Logs the LINE user out; returns whether a token was revoked. */
    public boolean reset() {
        return false;
    }
}
