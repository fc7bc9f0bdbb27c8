package com.torbedor.iReader.account.Login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.FreshAccount;
import com.torbedor.iReader.app.ui.ActivityLegalProvision;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
    public void logsInWithPhoneCodeInChosenRegion() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_new_phone_btn).performClick();

        login.findViewById(R.id.account_login_region).performClick();
        Intent choose = shadowOf(login).getNextStartedActivityForResult().intent;
        ChooseRegionActivity regions = Robolectric.buildActivity(ChooseRegionActivity.class, choose).setup().get();
        ListView list = regions.findViewById(R.id.region_list);
        shadowOf(list).performItemClick(3);
        shadowOf(login).receiveResult(choose, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
        String region = ((TextView) login.findViewById(R.id.account_block_phonenum_region_code)).getText().toString();

        ((EditText) login.findViewById(R.id.account_block_phonenum_login_name)).setText("91234567");
        login.findViewById(R.id.account_block_get_verify_code).performClick();
        Map<String, Object> sent = Await.until(() -> server.store.find("pcodes", "target", "phone:91234567"));
        ((EditText) login.findViewById(R.id.account_block_verify_code)).setText((String) sent.get("code"));
        login.findViewById(R.id.account_main_login_btn).performClick();

        Map<String, Object> user = Await.until(() -> server.store.find("users", "phone", "91234567"));
        Await.until(() -> login.isFinishing());
        assertEquals(region, user.get("country_code"));
        assertEquals(user.get("name"), Account.getInstance().getUserName());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void loggingInAsAnotherAccountAsksToSwitchFirst() throws Exception {
        Account.getInstance().login("u_guest", "guest", "Guest", "t-guest");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_new_phone_btn).performClick();
        ((EditText) login.findViewById(R.id.account_block_phonenum_login_name)).setText("91234569");
        login.findViewById(R.id.account_block_get_verify_code).performClick();
        Map<String, Object> sent = Await.until(() -> server.store.find("pcodes", "target", "phone:91234569"));
        ((EditText) login.findViewById(R.id.account_block_verify_code)).setText((String) sent.get("code"));
        login.findViewById(R.id.account_main_login_btn).performClick();

        ButtonDialog ask = Await.until(() -> ShadowDialog.getLatestDialog() instanceof ButtonDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (ButtonDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals("u_guest", Account.getInstance().getUserName());
        ask.getButtonGroup().getLayout().getChildAt(1).performClick();

        Map<String, Object> user = Await.until(() -> server.store.find("users", "phone", "91234569"));
        Await.until(() -> user.get("name").equals(Account.getInstance().getUserName()));
    }

    @Test
    public void wrongCodeKeepsTheUserLoggedOut() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_new_phone_btn).performClick();
        ((EditText) login.findViewById(R.id.account_block_phonenum_login_name)).setText("91234568");
        login.findViewById(R.id.account_block_get_verify_code).performClick();
        Await.until(() -> server.store.find("pcodes", "target", "phone:91234568"));
        ((EditText) login.findViewById(R.id.account_block_verify_code)).setText("x");
        login.findViewById(R.id.account_main_login_btn).performClick();

        Await.until(() -> server.log.stream().anyMatch(l -> l.contains("/user/slogin/phone")));
        Thread.sleep(300);
        Await.until(() -> true);
        assertTrue(!login.isFinishing());
        assertTrue(server.store.find("users", "phone", "91234568") == null);
    }

    @Test
    public void termsOpenFromTheLoginPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bottom_text_two).performClick();
        assertEquals(ActivityLegalProvision.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
