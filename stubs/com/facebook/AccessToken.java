/* Stand-in for the Facebook SDK (obfuscated member names as called): a login's access token. */
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    /** The user id. */
    public String j() {
        return userId;
    }

    /** The token string. */
    public String c() {
        return token;
    }

    /** When the token expires. */
    public Date d() {
        return expires;
    }
}
