package com.torbedor.iReader.nativeBookStore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.FreshAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
