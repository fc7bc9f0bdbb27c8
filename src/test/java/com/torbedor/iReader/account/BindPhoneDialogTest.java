package com.torbedor.iReader.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.setting.ui.ActivityAccountSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneDialogTest {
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
    public void bindsAPhoneToTheAccountFromTheSettings() throws Exception {
        Map<String, Object> record = new HashMap<String, Object>();
        record.put("name", "u_bind");
        Map<String, Object> user = server.store.add("users", record);
        Account.getInstance().login("u_bind", "guest", "Bind", "t-bind");
        ActivityAccountSetting settings = Robolectric.buildActivity(ActivityAccountSetting.class).setup().get();
        Await.until(() -> server.log.stream().anyMatch(l -> l.contains("/user/sbind/all")));

        settings.findViewById(R.id.setting_account_phone_bind).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bind_phone)).setText("61234567");
        dialog.findViewById(R.id.bind_get_pcode).performClick();
        ListView channels = (ListView) Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getContentView();
        shadowOf(channels).performItemClick(0);
        Map<String, Object> sent = Await.until(() -> server.store.find("pcodes", "target", "phone:61234567"));
        ((EditText) dialog.findViewById(R.id.bind_pcode)).setText((String) sent.get("code"));
        dialog.findViewById(R.id.bind_ok).performClick();

        Await.until(() -> "61234567".equals(user.get("phone")));
        assertEquals("u_bind", Account.getInstance().getUserName());
    }
}
