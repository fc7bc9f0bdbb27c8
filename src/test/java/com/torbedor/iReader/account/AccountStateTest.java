package com.torbedor.iReader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountStateTest {

    @Before
    public void freshStart() throws Exception {
        FreshAccount.restart();
    }

    @After
    public void leaveFresh() throws Exception {
        FreshAccount.restart();
    }

    @Test
    public void theSignedInAccountSurvivesARestart() throws Exception {
        Account.getInstance().login("u100001", "phone", "Reader", "tok-1");
        Account.getInstance().setZyeid("5000001");
        String clientId = Account.getInstance().getUserId();

        FreshAccount.restart();

        Account account = Account.getInstance();
        assertTrue(account.isLoginValid());
        assertEquals("u100001", account.getUserName());
        assertEquals("Reader", account.getDisplayName());
        assertEquals("tok-1", account.getSessionId());
        assertEquals(clientId, account.getUserId());
        assertEquals("usr=u100001&rgt=phone&zyeid=5000001", account.getSessionParams());
    }

    @Test
    public void anotherUserStartsWithoutTheFormerSession() {
        Account account = Account.getInstance();
        account.login("u1", "phone", "One", "tok-1");
        account.setStatus(2);
        account.login("u1", "phone", "One", "");
        assertEquals("tok-1", account.getSessionId());

        account.login("u2", "guest", "", null);
        assertFalse(account.hasToken());
        assertEquals(0, account.getVipLevel());
        assertEquals("u2", account.getDisplayName());
    }
}
