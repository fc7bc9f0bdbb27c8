package com.torbedor.iReader.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

/**
 * Bound by partner apps to ask for this app's account: the binder answers their calls, and an
 * authorisation waits on lock until AuthorActivity has asked the user and put the result here.
 */
public class AccountService extends Service {

    public static final Object lock = new Object();
    public static boolean sServiceBound;
    public static final HashMap<String, AuthToken> tokenMap = new HashMap<String, AuthToken>();

    @Override
    public IBinder onBind(Intent intent) {
        return new AuthServiceStub(this);
    }
}
