package com.torbedor.iReader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        FreshAccount.restart();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        FreshAccount.restart();
    }

    @Test
    public void startupRegistersTheDeviceOnceAndLogsItInAgainLater() throws Exception {
        AccountApiBase.syncAccount();
        Map<String, Object> guest = Await.until(() -> server.store.find("users", "reg_type", "guest"));
        Await.until(() -> guest.get("name").equals(Account.getInstance().getUserName()));

        // a later start, past the login interval
        ReflectionHelpers.setStaticField(AutoLoginTask.class, "lastLoginTime", 0L);
        AccountApiBase.syncAccount();
        Await.until(() -> server.log.stream().filter(l -> l.contains("/user/login/auto")).count() == 2);
        Thread.sleep(200);
        Await.until(() -> true);
        assertEquals(1, server.store.list("users").size());
        assertEquals(guest.get("name"), Account.getInstance().getUserName());
    }

    @Test
    public void aDeclinedSwitchKeepsTheCurrentAccount() throws Exception {
        Account.getInstance().login("u_current", "phone", "Current", "t0");
        AccountManager manager = new AccountManager();
        final boolean[] result = new boolean[2];
        manager.setChangeListener(new AccountChangeListener() {
            public boolean onBeforeAccountChange(String preAccount, String curAccount) {
                return false;
            }

            public boolean onAfterAccountChange(String preAccount, String curAccount) {
                return false;
            }
        });
        manager.setLoginCallback(new AccountLoginCallback() {
            public void onLoginStart() {
            }

            public void onLoginResult(boolean success, int errorCode, String account, boolean firstLogin, boolean activated) {
                result[0] = true;
                result[1] = success;
            }
        });
        PhoneLoginHelper sender = new PhoneLoginHelper();
        sender.sendPcode("71234567", 0, false);
        Map<String, Object> code = Await.until(() -> server.store.find("pcodes", "target", "phone:71234567"));
        manager.login(AccountType.Phone, "71234567", (String) code.get("code"));
        Await.until(() -> result[0]);
        assertFalse(result[1]);
        assertEquals("u_current", Account.getInstance().getUserName());
        assertTrue(server.store.find("users", "phone", "71234567") != null);
    }
}
