package com.torbedor.iReader.nativeBookStore.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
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

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySignTest {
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
    public void showsTodaysSignInFromTheServer() throws Exception {
        Account.getInstance().login("u_sign", "phone", "Signer", "t-sign");
        ActivitySign page = Robolectric.buildActivity(ActivitySign.class).setup().get();

        View guessLike = page.findViewById(R.id.guess_like_content);
        Await.until(() -> guessLike.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.take_voucher),
                ((TextView) page.findViewById(R.id.sign_btn_text)).getText().toString());
    }
}
