package com.torbedor.iReader.nativeBookStore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.ui.ActivityAccountDetail;
import com.torbedor.iReader.online.ui.ActivityOnline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.BackendServer;

/** The recharge screen lists the server's coin packs; a buy places an order that billing leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChargeTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void buyingAPackPlacesAnOrderThatStaysUnpaid() throws Exception {
        // As ActivityCharge.start opens it from the account page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCharge.class).putExtra("order_from", "list");
        ActivityCharge page = Robolectric.buildActivity(ActivityCharge.class, intent).setup().get();
        final LinearLayout packs = (LinearLayout) page.findViewById(R.id.charge_list);
        Await.until(() -> packs.getChildCount() == 3);

        View first = packs.getChildAt(0);
        assertEquals("100 coins", ((TextView) first.findViewById(R.id.coin_num)).getText().toString());
        assertEquals("0.99", ((TextView) first.findViewById(R.id.tv_charge)).getText().toString());
        // A user who never recharged gets vouchers with the first recharge.
        assertEquals("First recharge gift: 100 vouchers", ((TextView) first.findViewById(R.id.coin_gift_active)).getText().toString());

        first.performClick();
        Map<String, Object> order = Await.until(() -> server.store.find("charge_orders", "feeId", "coins_100"));
        // The billing stand-in is never available: nothing is paid or booked.
        assertEquals(0, order.get("status"));
        assertTrue(server.store.list("charge_notify").isEmpty());
    }

    @Test
    public void withoutPlayBillingTheAccountPagesRechargeOpensTheWebRechargePageForTheUser() throws Exception {
        Account.getInstance().login("u_coins", "phone", "Coins", "t-coins");
        ActivityAccountDetail account = Robolectric.buildActivity(ActivityAccountDetail.class).setup().get();
        account.findViewById(R.id.account_detail_recharge_btn).performClick();

        Intent web = shadowOf(account).getNextStartedActivityForResult().intent;
        ActivityOnline page = Robolectric.buildActivity(ActivityOnline.class, web).setup().get();
        String loaded = shadowOf(page.getWebView2()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.baseUrl() + "/Recharge/rechargeInPage?") && loaded.contains("&usr=u_coins&"));
    }
}
