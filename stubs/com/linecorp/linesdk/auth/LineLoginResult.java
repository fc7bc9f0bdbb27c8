/* Stand-in for the LINE SDK (c is the obfuscated profile getter): the outcome of a LINE login. */
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineProfile profile;
    private final LineCredential credential;

    public LineLoginResult(LineApiResponseCode responseCode, LineProfile profile, LineCredential credential) {
        this.responseCode = responseCode;
        this.profile = profile;
        this.credential = credential;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineProfile c() {
        return profile;
    }

    public LineCredential getLineCredential() {
        return credential;
    }
}
