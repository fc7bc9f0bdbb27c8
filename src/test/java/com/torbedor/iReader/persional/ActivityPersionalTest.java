package com.torbedor.iReader.persional;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.FreshAccount;
import com.torbedor.iReader.account.Login.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.AccountRoutes;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityPersionalTest {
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
    public void showsTheUsersProfileFromTheServer() throws Exception {
        Map<String, Object> user = new HashMap<String, Object>();
        user.put("name", "u_me");
        user.put("nick", "Reading Fox");
        user.put("coins", 320);
        server.store.add("users", user);
        // the vouchers' balance leaves out an expired one
        server.store.add("vouchers", voucher(15, "2999-12-31"));
        server.store.add("vouchers", voucher(10, "2000-01-01"));
        Account.getInstance().login("u_me", "phone", "Reading Fox", "t-me");
        ActivityPersional page = Robolectric.buildActivity(ActivityPersional.class).setup().get();

        TextView name = page.findViewById(R.id.tv_username);
        Await.until(() -> "Reading Fox".contentEquals(name.getText()));
        assertEquals("320", ((TextView) page.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("15", ((TextView) page.findViewById(R.id.tv_coupon)).getText().toString());
    }

    private static Map<String, Object> voucher(int amount, String lastDay) {
        Map<String, Object> v = new HashMap<String, Object>();
        v.put("user", "u_me");
        v.put("coupon", amount);
        v.put("expiration_time", lastDay);
        return v;
    }

    @Test
    public void aServerErrorShowsTheErrorViewAndStopsTheSpinner() throws Exception {
        server.handle("/user/info", r -> BackendServer.fail(1, "busy"));
        Account.getInstance().login("u_busy", "phone", "Busy", "t-busy");
        ActivityPersional page = Robolectric.buildActivity(ActivityPersional.class).setup().get();
        Await.until(() -> page.findViewById(R.id.online_error_btn_retry) != null
                && page.findViewById(R.id.online_error_btn_retry).isShown());
        Await.until(() -> !((SwipeRefreshLayout) page.findViewById(R.id.content_refresh)).isRefreshing());
    }

    @Test
    public void retryOnTheErrorViewLoadsTheProfileAgain() throws Exception {
        Map<String, Object> user = new HashMap<String, Object>();
        user.put("name", "u_me");
        user.put("nick", "Reading Fox");
        server.store.add("users", user);
        server.handle("/user/info", r -> BackendServer.fail(1, "busy"));
        Account.getInstance().login("u_me", "phone", "Reading Fox", "t-me");
        ActivityPersional page = Robolectric.buildActivity(ActivityPersional.class).setup().get();
        Await.until(() -> page.findViewById(R.id.online_error_btn_retry) != null
                && page.findViewById(R.id.online_error_btn_retry).isShown());

        new AccountRoutes().register(server);
        page.findViewById(R.id.online_error_btn_retry).performClick();
        TextView name = page.findViewById(R.id.tv_username);
        Await.until(() -> "Reading Fox".contentEquals(name.getText()));
    }

    @Test
    public void anUnknownSessionIsSentToTheLoginPage() throws Exception {
        Account.getInstance().login("u_nobody", "phone", "Nobody", "t-x");
        ActivityPersional page = Robolectric.buildActivity(ActivityPersional.class).setup().get();
        Await.until(() -> shadowOf(page).peekNextStartedActivityForResult());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
