package com.torbedor.iReader.nativeBookStore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.FreshAccount;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.account.ui.ActivityAccountDetail;
import com.torbedor.iReader.home.HomeActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySignTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        FreshAccount.restart();
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("name", "u_sign");
        user.put("nick", "Signer");
        user.put("coins", 0);
        server.store.add("users", user);
        Account.getInstance().login("u_sign", "phone", "Signer", "t-sign");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        FreshAccount.restart();
    }

    private ActivitySign open() throws Exception {
        final ActivitySign page = Robolectric.buildActivity(ActivitySign.class).setup().get();
        final View guessLike = page.findViewById(R.id.guess_like_content);
        Await.until(() -> guessLike.getVisibility() == View.VISIBLE);
        return page;
    }

    private View dayImage(ActivitySign page, int day) {
        return ((ViewGroup) page.findViewById(R.id.sign_item_content)).getChildAt(day).findViewById(R.id.sign_item_image);
    }

    /** Picks a card of the gift dialog and waits for the voucher the draw gives. */
    private Map<String, Object> drawCard(ActivitySign page) throws Exception {
        Await.until(() -> page.giftDialog != null && page.giftDialog.isShowing());
        ViewGroup cards = (ViewGroup) page.giftDialog.findViewById(R.id.sign_gift_grid_layout);
        assertEquals(6, cards.getChildCount());
        cards.getChildAt(2).performClick();
        return Await.until(() -> server.store.find("vouchers", "user", "u_sign"));
    }

    @Test
    public void signingTodayDrawsAVoucherCard() throws Exception {
        ActivitySign page = open();
        TextView button = (TextView) page.findViewById(R.id.sign_btn_text);
        assertEquals(page.getString(R.string.take_voucher), button.getText().toString());
        // A missed day without make-up chances offers to recharge instead.
        dayImage(page, 0).performClick();
        assertTrue(page.secondDialog.isShowing());

        page.signView.performClick();
        Map<String, Object> voucher = drawCard(page);
        assertEquals(server.store.find("signs", "user", "u_sign").get("gift"), voucher.get("coupon"));
        Await.until(() -> page.getString(R.string.sign_signed).equals(button.getText().toString()));
    }

    @Test
    public void aMissedDayIsMadeUpWithAChance() throws Exception {
        Map<String, Object> chance = new LinkedHashMap<String, Object>();
        chance.put("user", "u_sign");
        server.store.add("resign_chances", chance);
        ActivitySign page = open();
        final String missed = (String) ((ViewGroup) page.findViewById(R.id.sign_item_content)).getChildAt(0).getTag();

        dayImage(page, 0).performClick();
        drawCard(page);
        Map<String, Object> sign = server.store.find("signs", "date", missed);
        assertNotNull(sign);
        assertEquals(Boolean.TRUE, sign.get("resign"));
    }

    /** The Me tab has no sign-in or account entry: their pages open from a notification's link. */
    private static void tapNotification(ActivityController<HomeActivity> home, String link) {
        home.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("splash://url")).putExtra("action", "2")
                .putExtra("data", "{\"url\":\"" + link + "\"}"));
    }

    @Test
    public void aVoucherWonAtTheSignInShowsInMyAccountAndUnderReceivedOnTheVoucherPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        // a user who taps the screen is in touch mode (lists then keep no selected row)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.home_mine).performClick();
        tapNotification(home, "native://sign");
        ActivitySign sign = Robolectric.buildActivity(ActivitySign.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        Await.until(() -> sign.signView.hasOnClickListeners());
        sign.signView.performClick();
        Map<String, Object> won = drawCard(sign);

        tapNotification(home, "native://account");
        ActivityAccountDetail account = Robolectric.buildActivity(ActivityAccountDetail.class,
                shadowOf(home.get()).getNextStartedActivityForResult().intent).setup().get();
        // My account's balance is the voucher's amount
        TextView balance = account.findViewById(R.id.account_detail_voucher_value);
        Await.until(() -> String.valueOf(won.get("coupon")).equals(balance.getText().toString()));
        account.findViewById(R.id.account_detail_voucher_show).performClick();
        ActivityVoucherRecoder page = Robolectric.buildActivity(ActivityVoucherRecoder.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        Await.until(() -> Views.shown(page, page.getString(R.string.account_detail_voucher_record)));
        ((View) Views.shown(page, page.getString(R.string.vouncher_get_tab)).getParent()).performClick();
        // the row of the voucher just won: its name, dates and amount
        Await.until(() -> Views.shown(page, page.getString(R.string.voucher_type_1)));
        assertNotNull(Views.shown(page, page.getString(R.string.voucher_get_time, won.get("gift_date"))));
        assertNotNull(Views.shown(page, page.getString(R.string.voucher_expired_time, won.get("expiration_time"))));
        assertNotNull(Views.shown(page, "+" + won.get("coupon")));

        ((View) Views.shown(page, page.getString(R.string.vouncher_expired_tab)).getParent()).performClick();
        Await.until(() -> Views.shown(page, page.getString(R.string.voucher_empty)));
    }
}
