package com.torbedor.iReader.nativeBookStore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.torbedor.iReader.account.vip.VipAccountHomeActivity;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.read.Config.ConfigMgr;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import app.bookdetail2.BookDetailFragment;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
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
        // the status bar height the app measures at its start
        IMenu.MENU_HEAD_HEI = 24;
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
        for (int i = 0; i < 6; i++) {
            Views.roomy(cards.getChildAt(i));
        }
        cards.getChildAt(2).performClick();
        return Await.until(() -> server.store.find("vouchers", "user", "u_sign"));
    }

    @Test
    public void signingTodayDrawsAVoucherCard() throws Exception {
        ActivitySign page = open();
        TextView button = (TextView) page.findViewById(R.id.sign_btn_text);
        assertEquals(page.getString(R.string.take_voucher), button.getText().toString());
        for (int day = 0; day < 7; day++) {
            Views.roomy(((ViewGroup) page.findViewById(R.id.sign_item_content)).getChildAt(day).findViewById(R.id.sign_item_day));
            Views.roomy(dayImage(page, day));
        }
        // A missed day without make-up chances offers to recharge instead.
        dayImage(page, 0).performClick();
        assertTrue(page.secondDialog.isShowing());
        page.secondDialog.findViewById(R.id.sign_gift_close).performClick();

        Views.roomy(page.signView);
        page.signView.performClick();
        Map<String, Object> voucher = drawCard(page);
        assertEquals(server.store.find("signs", "user", "u_sign").get("gift"), voucher.get("coupon"));
        Await.until(() -> page.getString(R.string.sign_signed).equals(button.getText().toString()));

        // the picked card turns as it is drawn (frames as on a screen) and slides onto the result, which leads to the store
        View result = page.giftDialog.findViewById(R.id.sign_drew_result_content);
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 200 && result.getVisibility() != View.VISIBLE; frame++) {
            result.getRootView().draw(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        View toStore = page.giftDialog.findViewById(R.id.sign_to_store);
        Views.roomy(toStore);
        toStore.performClick();
        assertEquals(BookStoreMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        View close = page.giftDialog.findViewById(R.id.sign_gift_close);
        Views.roomy(close);
        close.performClick();
        assertFalse(page.giftDialog.isShowing());
    }

    @Test
    public void thePageLeadsToRechargeTheStoreAndABookAndSwitchesTheReminder() throws Exception {
        ActivitySign page = open();
        View toCharge = page.findViewById(R.id.sign_to_charge);
        Views.roomy(toCharge);
        toCharge.performClick();
        assertEquals(VipAccountHomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        View toStore = page.findViewById(R.id.sign_to_store);
        Views.roomy(toStore);
        toStore.performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(5, store.getIntExtra("type", -1));

        ViewGroup books = (ViewGroup) page.findViewById(R.id.sign_guess_like);
        Views.roomy(books);
        Views.roomy(books.getChildAt(books.getChildCount() - 1));
        books.getChildAt(0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("10001", detail.getBundleExtra("bundle").getString(BookDetailFragment.bookIdKey));

        View remind = page.findViewById(R.id.sign_notify);
        Views.roomy(remind);
        boolean was = ConfigMgr.getInstance().getGeneralConfig().mEnableSignNotify;
        remind.performClick();
        assertEquals(!was, ConfigMgr.getInstance().getGeneralConfig().mEnableSignNotify);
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

    @Test
    public void aVoucherPageTheServerRefusesShowsItsErrorWithoutTheSpinner() throws Exception {
        server.get("/account/coupon/info", r -> BackendServer.fail(1, "busy"));
        // as My account's voucher entry opens it
        final ActivityVoucherRecoder page = Robolectric.buildActivity(ActivityVoucherRecoder.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityVoucherRecoder.class)).setup().get();
        Await.until(() -> Views.shown(page, page.getString(R.string.loading_error)));
        assertFalse(((SwipeRefreshLayout) page.pageViews.get(0).findViewById(R.id.refresh)).isRefreshing());
    }
}
