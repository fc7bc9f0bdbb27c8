package com.torbedor.iReader.account;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class QrCodeAuthorizerTest {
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
    public void approvesTheWebLoginOfTheScannedCode() throws Exception {
        Map<String, Object> user = new HashMap<String, Object>();
        user.put("name", "u_qr");
        server.store.add("users", user);
        Account.getInstance().login("u_qr", "phone", "Qr", "token2");
        JSONObject page = new JSONObject("{\"keys\":[\"qrcode\"],\"values\":{\"qrcode\":\"q-981\"}}");
        final int[] status = {0};
        new QrCodeAuthorizer(QrCodeAuthorizer.parseParams(page)).start(s -> status[0] = s);

        Await.until(() -> status[0] != 0);
        assertEquals(1, status[0]);
        Map<String, Object> login = server.store.find("qr_logins", "qrcode", "q-981");
        assertEquals("u_qr", login.get("user_name"));
    }

    @Test
    public void aSessionTheServerDoesNotKnowCannotApprove() throws Exception {
        Account.getInstance().login("u_gone", "phone", "Gone", "token3");
        JSONObject page = new JSONObject("{\"keys\":[\"qrcode\"],\"values\":{\"qrcode\":\"q-982\"}}");
        final int[] status = {0};
        new QrCodeAuthorizer(QrCodeAuthorizer.parseParams(page)).start(s -> status[0] = s);
        Await.until(() -> status[0] != 0);
        assertEquals(2, status[0]);
        assertEquals(null, server.store.find("qr_logins", "qrcode", "q-982"));
    }
}
