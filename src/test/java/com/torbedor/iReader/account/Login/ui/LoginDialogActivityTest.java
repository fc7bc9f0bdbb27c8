package com.torbedor.iReader.account.Login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.ShownToast;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.FreshAccount;
import com.vellelor.iReader.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.share.LoginCredential;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogActivityTest {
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
    public void quickDialogLogsInWithPhone() throws Exception {
        LoginDialogActivity login = Robolectric.buildActivity(LoginDialogActivity.class).setup().get();
        login.loginDialog.getButtonGroup().getLayout().getChildAt(1).performClick();
        android.app.Dialog phone = login.smsVerifier.getDialog();
        ((EditText) phone.findViewById(R.id.bind_phone)).setText("81234567");
        phone.findViewById(R.id.bind_get_pcode).performClick();
        ListView channels = (ListView) Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getContentView();
        shadowOf(channels).performItemClick(0);
        Map<String, Object> sent = Await.until(() -> server.store.find("pcodes", "target", "phone:81234567"));
        ((EditText) phone.findViewById(R.id.bind_pcode)).setText((String) sent.get("code"));
        phone.findViewById(R.id.bind_ok).performClick();

        Map<String, Object> user = Await.until(() -> server.store.find("users", "phone", "81234567"));
        Await.until(() -> login.isFinishing());
        assertEquals(user.get("name"), Account.getInstance().getUserName());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void socialLoginsEndCancelledOrUnavailable() throws Exception {
        String before = Account.getInstance().getUserName();
        LoginDialogActivity login = Robolectric.buildActivity(LoginDialogActivity.class).setup().get();

        login.loginDialog.findViewById(R.id.login_dialog_gp_btn).performClick();
        Await.until(() -> true);
        assertEquals(login.getString(R.string.authorize_failure), ShownToast.latest());

        login.loginDialog.findViewById(R.id.login_dialog_wx_btn).performClick();
        Await.until(() -> true);
        assertEquals(login.getString(R.string.weixin_not_install_or_support), ShownToast.latest());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x21020001);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        login.loginDialog.findViewById(R.id.login_dialog_wx_btn).performClick();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());

        login.loginDialog.findViewById(R.id.login_dialog_fb_btn).performClick();
        login.loginDialog.findViewById(R.id.login_dialog_line_btn).performClick();
        Intent line = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(line, Activity.RESULT_CANCELED, null);
        Await.until(() -> true);

        assertFalse(server.log.stream().anyMatch(l -> l.contains("/login/binding")));
        assertEquals(before, Account.getInstance().getUserName());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSocialLoginWithATokenAsksTheServerToBindIt() throws Exception {
        LoginDialogActivity login = Robolectric.buildActivity(LoginDialogActivity.class).setup().get();
        login.loginDialog.findViewById(R.id.login_dialog_line_btn).performClick();
        // what the LINE result gives on success (the SDK's stand-in only cancels)
        LoginCredential credential = new LoginCredential("line");
        credential.uid = "U4af4980629";
        credential.accessToken = "line-token";
        credential.expiresIn = 2592000;
        login.persistLoginInfo(credential);
        Await.until(() -> server.log.stream().anyMatch(l -> l.equals("POST /user/login/binding")));
    }
}
