package com.torbedor.iReader.account.Login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.Line_ComponentCheckBox;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.FreshAccount;
import com.torbedor.iReader.setting.ui.ActivityAccountSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginMailActivityTest {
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
    public void registersVerifiesAndLogsInByMail() throws Exception {
        LoginMailActivity mail = Robolectric.buildActivity(LoginMailActivity.class).setup().get();
        enterAddressAndMailedCode(mail, "reader@example.org", "secret77");

        Map<String, Object> user = Await.until(() -> server.store.find("users", "email", "reader@example.org"));
        Await.until(() -> mail.isFinishing());
        assertEquals("secret77", user.get("password"));
        assertEquals(user.get("name"), Account.getInstance().getUserName());
    }

    @Test
    public void forgottenPasswordSendsAResetMail() throws Exception {
        Map<String, Object> known = new HashMap<String, Object>();
        known.put("name", "u1");
        known.put("email", "known@example.org");
        server.store.add("users", known);
        LoginMailActivity mail = Robolectric.buildActivity(LoginMailActivity.class).setup().get();
        Await.until(() -> top(mail) instanceof LoginMailRegFragment);
        top(mail).getView().findViewById(R.id.login_mail_register_goback).performClick();
        Await.until(() -> top(mail) instanceof LoginMailFragment);
        top(mail).getView().findViewById(R.id.login_mail_forget_pwd).performClick();
        Await.until(() -> top(mail) instanceof LoginMailRegFragment);
        ((EditText) top(mail).getView().findViewById(R.id.login_mail_register_account)).setText("known@example.org");
        top(mail).getView().findViewById(R.id.login_mail_register_confirm).performClick();

        assertNotNull(Await.until(() -> server.store.find("mails", "to", "known@example.org")));
        Await.until(() -> top(mail) instanceof ForgetPwdFragment);
    }

    @Test
    public void bindsAMailAddressFromTheAccountSettings() throws Exception {
        Map<String, Object> record = new HashMap<String, Object>();
        record.put("name", "u_post");
        Map<String, Object> user = server.store.add("users", record);
        Account.getInstance().login("u_post", "phone", "Post", "t-post");
        ActivityAccountSetting settings = Robolectric.buildActivity(ActivityAccountSetting.class).setup().get();
        Line_ComponentCheckBox mailRow = settings.findViewById(R.id.setting_account_mail_bind);
        Await.until(() -> mailRow.isRightTextEnabled());
        mailRow.performClick();

        LoginMailActivity mail = Robolectric.buildActivity(LoginMailActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        enterAddressAndMailedCode(mail, "post@example.org", "letters9");

        Await.until(() -> "post@example.org".equals(user.get("email")));
        Await.until(() -> top(mail) instanceof BindMailStatusFragment);
        assertEquals("u_post", Account.getInstance().getUserName());
    }

    private static Fragment top(LoginMailActivity mail) {
        List<Fragment> all = mail.getSupportFragmentManager().getFragments();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Types the address and password on the mail page and confirms, then types the code the server mailed and confirms. */
    private void enterAddressAndMailedCode(LoginMailActivity mail, String address, String password) throws Exception {
        Await.until(() -> top(mail) instanceof LoginMailRegFragment);
        ((EditText) mail.findViewById(R.id.login_mail_register_account)).setText(address);
        ((EditText) mail.findViewById(R.id.login_mail_register_pwd)).setText(password);
        mail.findViewById(R.id.login_mail_register_confirm).performClick();
        Map<String, Object> code = Await.until(() -> server.store.find("pcodes", "target", "email:" + address));
        Await.until(() -> top(mail) instanceof MailRegCodeFragment);
        ((EditText) top(mail).getView().findViewById(R.id.login_mail_reg_code)).setText((String) code.get("code"));
        top(mail).getView().findViewById(R.id.login_mail_reg_code_confirm).performClick();
    }
}
