/* Stand-in for the LINE SDK (b is the obfuscated user-id getter): the logged-in LINE user. */
package com.linecorp.linesdk;

public class LineProfile {
    private final String userId;

    public LineProfile(String userId) {
        this.userId = userId;
    }

    public String b() {
        return userId;
    }
}
