/*
 * Stand-in for Firebase's instance id: f() gives the push token. No Firebase service is here, so
 * there is no token (null), as before the first registration.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String f() {
        return null;
    }
}
