package com.torbedor.iReader.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.BackendServer;

/**
 * A VIP subscription goes through Google Play: without Play it is never paid; with a billing that
 * pays (set here, in the tests only) the server books the order and the buyer is told.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPayManagerTest {
    private BackendServer server;
    private final List<Integer> results = new ArrayList<Integer>();

    /** A billing that pays every subscription at once; only the tests use it. */
    static class PaidBilling extends IabHelper {
        PaidBilling() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                                   OnIabPurchaseFinishedListener listener, String extraData) {
            try {
                String json = new JSONObject().put("productId", sku).put("developerPayload", extraData).toString();
                listener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(ITEM_TYPE_SUBS, json, "signed"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        FeeVipSubHelper.getInstance().setListener((result, purchase) -> results.add(result));
    }

    @After
    public void tearDown() {
        FeeVipSubHelper.getInstance().setListener(null);
        server.stop();
    }

    /** The order body of charge/info, as the VIP page gets it. */
    private JSONObject order(String feeId) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "/account/charge/info/android/pinklove?fee_id=" + feeId + "&usr=u1").openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("body");
        }
    }

    private void idleUntil(int count) throws Exception {
        for (int i = 0; i < 100 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void subscriptionIsUnpaidWithoutGooglePlay() throws Exception {
        GooglePlayPayManager manager = GooglePlayPayManager.getInstance();
        manager.onReset();
        assertEquals(false, manager.isAvailable());

        manager.parseOrderNoCallback(order("vip_month"));
        manager.launchSubscriptionPurchase();
        idleUntil(1);

        assertEquals(VipFeeHelper.PayResultListener.RESULT_FAIL, (int) results.get(0));
        assertEquals(0, server.store.find("charge_orders", "feeId", "vip_month").get("status"));
    }

    @Test
    public void paidSubscriptionIsBookedByTheServer() throws Exception {
        GooglePlayPayManager manager = GooglePlayPayManager.getInstance();
        manager.billingHelper = new PaidBilling();

        manager.parseOrderNoCallback(order("vip_year"));
        manager.launchSubscriptionPurchase();
        idleUntil(1);

        assertEquals(VipFeeHelper.PayResultListener.RESULT_OK, (int) results.get(0));
        assertEquals(1, server.store.find("charge_orders", "feeId", "vip_year").get("status"));
        manager.onReset();
    }
}
