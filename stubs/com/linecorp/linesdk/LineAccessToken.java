/* Stand-in for the LINE SDK (a and b are the obfuscated token and expires-in getters). */
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String token;
    private final long expiresInMillis;

    public LineAccessToken(String token, long expiresInMillis) {
        this.token = token;
        this.expiresInMillis = expiresInMillis;
    }

    public String a() {
        return token;
    }

    public long b() {
        return expiresInMillis;
    }
}
