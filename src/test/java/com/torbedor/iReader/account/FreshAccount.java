package com.torbedor.iReader.account;

import com.torbedor.iReader.DB.AppRestart;

import java.lang.reflect.Field;

/** Ends the process state as a restart does: the stored data's singletons and the signed-in account go. */
public final class FreshAccount {
    private FreshAccount() {
    }

    public static void restart() throws Exception {
        AppRestart.restart();
        Field instance = Account.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
