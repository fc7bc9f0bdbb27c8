package com.torbedor.iReader.nativeBookStore.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.FreshAccount;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/** The profile page, opened from the Me tab, shows the server's profile and saves an edited nickname. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserEditTest {
    private BackendServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        FreshAccount.restart();
        Map<String, Object> u = new HashMap<String, Object>();
        u.put("name", "u_edit");
        u.put("nick", "Old nick");
        u.put("sex", 2);
        u.put("birth", "1990-05-04");
        user = server.store.add("users", u);
        Account.getInstance().login("u_edit", "phone", "Old nick", "t-edit");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        FreshAccount.restart();
    }

    @Test
    public void savesTheEditedNicknameFromTheMeTabAndKeepsTheBirthday() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_content)).setSelectedItemId(R.id.home_mine);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.user_name_edit_iv).performClick();
        final ActivityUserEdit page = Robolectric.buildActivity(ActivityUserEdit.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Await.until(() -> page.getString(R.string.female).equals(page.sexText.getText().toString()));
        assertEquals("u_edit", page.pinkloveNameText.getText().toString());
        assertEquals("1990-05-04", ((TextView) page.findViewById(R.id.user_edit_vip)).getText().toString());

        page.nickNameEdit.setText("New nick");
        ZYTitleBar bar = (ZYTitleBar) page.findViewById(R.id.public_top);
        ArrayList<View> save = new ArrayList<View>();
        bar.findViewsWithText(save, page.getString(R.string.save_note), View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();

        Await.until(() -> "New nick".equals(user.get("nick")));
        Await.until(() -> "New nick".equals(Account.getInstance().getNickName()));
        assertEquals(2, user.get("sex"));
        assertEquals("1990-05-04", user.get("birth"));
    }
}
