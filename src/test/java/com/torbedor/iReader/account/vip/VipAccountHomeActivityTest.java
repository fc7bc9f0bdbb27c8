package com.torbedor.iReader.account.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.online.GooglePlayPayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The VIP page: its offers come from the service, and without Google Play a purchase stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipAccountHomeActivityTest {

    @Test
    public void offersAreShownAndAPurchaseStaysUnpaid() throws Exception {
        final BackendServer server = BackendServer.start();
        try {
            Map<String, Object> user = new LinkedHashMap<String, Object>();
            user.put("name", "reader9");
            user.put("coins", 0);
            server.store.add("users", user);
            Account.getInstance().login("reader9", "0", "Reader", "token9");
            GooglePlayPayManager.getInstance().onReset();

            Activity me = Robolectric.buildActivity(Activity.class).setup().get();
            VipAccountHomeActivity.start(me);
            Intent started = shadowOf(me).getNextStartedActivity();
            VipAccountHomeActivity screen = Robolectric.buildActivity(VipAccountHomeActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            final VipAccountHomeFragment home = (VipAccountHomeFragment) screen.getSupportFragmentManager().getFragments().get(0);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return home.priceListLayout.getChildCount() == 2;
                }
            });
            TextView state = (TextView) home.getView().findViewById(R.id.user_vip_info);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.vip_no_buy_welcome), state.getText().toString());

            Thread.sleep(600);
            home.priceListLayout.getChildAt(0).performClick();
            final String unpaid = RuntimeEnvironment.getApplication().getString(R.string.vip_buy_fail);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return unpaid.equals(latestToast());
                }
            });
            assertEquals(0, server.store.find("charge_orders", "feeId", "vip_month").get("status"));
        } finally {
            server.stop();
        }
    }

    /** The text of the last toast: the app shows it in a view of its own. */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view instanceof ViewGroup ? ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString() : null;
    }

    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
