package com.torbedor.iReader.nativeBookStore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.account.ui.ActivityAccountDetail;
import com.torbedor.iReader.online.ui.ActivityOnline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;

/** The recharge screen lists the server's coin packs; a buy places an order that billing leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ActivityChargeTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        // the status bar height the app measures at its start
        IMenu.MENU_HEAD_HEI = 24;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** As ActivityCharge.start opens it from the account page. */
    private static ActivityCharge open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCharge.class).putExtra("order_from", "list");
        return Robolectric.buildActivity(ActivityCharge.class, intent).setup().get();
    }

    @Test
    public void buyingAPackPlacesAnOrderThatStaysUnpaid() throws Exception {
        ActivityCharge page = open();
        final LinearLayout packs = (LinearLayout) page.findViewById(R.id.charge_list);
        Await.until(() -> packs.getChildCount() == 3);
        Views.roomy(page.findViewById(R.id.public_top));
        Views.roomy(packs.getChildAt(2));

        View first = packs.getChildAt(0);
        Views.roomy(first.findViewById(R.id.coin_num));
        assertEquals("100 coins", ((TextView) first.findViewById(R.id.coin_num)).getText().toString());
        assertEquals("0.99", ((TextView) first.findViewById(R.id.tv_charge)).getText().toString());
        // A user who never recharged gets vouchers with the first recharge.
        Views.roomy(first.findViewById(R.id.coin_gift_active));
        assertEquals("First recharge gift: 100 vouchers", ((TextView) first.findViewById(R.id.coin_gift_active)).getText().toString());

        first.performClick();
        Map<String, Object> order = Await.until(() -> server.store.find("charge_orders", "feeId", "coins_100"));
        // The billing stand-in is never available: nothing is paid or booked.
        assertEquals(0, order.get("status"));
        assertTrue(server.store.list("charge_notify").isEmpty());
    }

    @Test
    public void thePageIsPulledDownAndItsTipLeadsToFeedback() throws Exception {
        ActivityCharge page = open();
        final LinearLayout packs = (LinearLayout) page.findViewById(R.id.charge_list);
        Await.until(() -> packs.getChildCount() == 3);
        // pulled down from the top of the list, the page shows its spinner (the reload follows the spinner's
        // settling, which Robolectric's view animations don't report to it)
        Views.roomy(page.refreshLayout);
        assertFalse(page.refreshLayout.isRefreshing());
        touch(page.refreshLayout, MotionEvent.ACTION_DOWN, 240, 20);
        touch(page.refreshLayout, MotionEvent.ACTION_MOVE, 240, 200);
        touch(page.refreshLayout, MotionEvent.ACTION_MOVE, 240, 600);
        touch(page.refreshLayout, MotionEvent.ACTION_UP, 240, 600);
        assertTrue(page.refreshLayout.isRefreshing());

        TextView tip = (TextView) page.findViewById(R.id.charge_user_tip_2);
        Views.roomy(tip);
        // a tap on the link's first letter
        Layout text = tip.getLayout();
        int at = tip.getText().toString().indexOf("Send us feedback") + 1;
        float x = tip.getTotalPaddingLeft() + text.getPrimaryHorizontal(at);
        float y = tip.getTotalPaddingTop() + (text.getLineTop(text.getLineForOffset(at)) + text.getLineBottom(text.getLineForOffset(at))) / 2f;
        touch(tip, MotionEvent.ACTION_DOWN, x, y);
        touch(tip, MotionEvent.ACTION_UP, x, y);
        assertEquals("http://support.example/u/p/feedback.php", shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra("url"));
    }

    @Test
    public void aCampaignCountsDownOverThePacksUntilItEnds() throws Exception {
        // a campaign that ends in two seconds
        server.get("/account/charge", r -> BackendServer.ok(new Gson().fromJson("{\"items\":[{\"fee_id\":\"coins_100\",\"currency\":\"USD\","
                + "\"amount\":0.99,\"coin\":100,\"gifts\":[{\"base_gift\":10,\"voucher\":0}]}],\"act_time\":{\"count_down\":2,"
                + "\"act_start\":\"2026-12-01 00:00:00\",\"act_end\":\"2026-12-31 23:59:59\"}}", Map.class)));
        ActivityCharge page = open();
        final View countdown = page.findViewById(R.id.charge_countdown_view);
        Await.until(() -> countdown.isShown());
        Views.roomy(countdown);
        TextView time = (TextView) page.findViewById(R.id.charge_active_time_tv);
        Views.roomy(time);
        assertEquals(page.getString(R.string.text_active_time) + "2026.12.01-2026.12.31", time.getText().toString());
        Views.roomy(((LinearLayout) page.findViewById(R.id.charge_list)).getChildAt(0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, page.findViewById(R.id.charge_active_time).getVisibility());
    }

    @Test
    public void aCampaignOfOverAHundredDaysShowsItsDaysBeforeTheDayLabel() throws Exception {
        // 120 days, 23 hours, 45 minutes and 30 seconds left
        server.get("/account/charge", r -> BackendServer.ok(new Gson().fromJson("{\"items\":[{\"fee_id\":\"coins_100\",\"currency\":\"USD\","
                + "\"amount\":0.99,\"coin\":100,\"gifts\":[{\"base_gift\":10,\"voucher\":0}]}],\"act_time\":{\"count_down\":10453530,"
                + "\"act_start\":\"2026-12-01 00:00:00\",\"act_end\":\"2027-04-30 23:59:59\"}}", Map.class)));
        ActivityCharge page = open();
        final View countdown = page.findViewById(R.id.charge_countdown_view);
        Await.until(() -> countdown.isShown());
        Views.roomy(countdown);
        // the texts the countdown draws, in order
        final StringBuilder drawn = new StringBuilder();
        countdown.draw(new Canvas(Bitmap.createBitmap(countdown.getWidth(), countdown.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        assertTrue(drawn.toString(), drawn.toString().startsWith("120" + page.getString(R.string.limit_day) + "23:45:"));
    }

    @Test
    public void aPackListTheServerRefusesShowsTheErrorInsteadOfTheSpinner() throws Exception {
        server.get("/account/charge", r -> BackendServer.fail(1, "busy"));
        final ActivityCharge page = open();
        Await.until(() -> Views.shown(page, page.getString(R.string.loading_error)));
        assertFalse(page.refreshLayout.isRefreshing());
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

    /** A touch of the screen at (x, y) in the view. */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
