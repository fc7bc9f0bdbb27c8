package com.torbedor.iReader.nativeBookStore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.FreshAccount;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/** The profile page, opened from the Me tab, shows the server's profile and saves an edited nickname. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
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
        // the status bar height the app measures at its start
        IMenu.MENU_HEAD_HEI = 24;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        FreshAccount.restart();
    }

    /** The profile page as the Me tab's edit button opens it, once the server's profile shows. */
    private static ActivityUserEdit open() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_content)).setSelectedItemId(R.id.home_mine);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.user_name_edit_iv).performClick();
        final ActivityUserEdit page = Robolectric.buildActivity(ActivityUserEdit.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Await.until(() -> page.getString(R.string.female).equals(page.sexText.getText().toString()));
        return page;
    }

    @Test
    public void savesTheEditedNicknameFromTheMeTabAndKeepsTheBirthday() throws Exception {
        ActivityUserEdit page = open();
        assertEquals("u_edit", page.pinkloveNameText.getText().toString());
        assertEquals("1990-05-04", ((TextView) page.findViewById(R.id.user_edit_vip)).getText().toString());

        for (int id : new int[] {R.id.user_edit_r, R.id.user_edit_brithday_content, R.id.user_edit_vip}) {
            Views.roomy(page.findViewById(id));
        }

        Views.roomy(page.nickNameEdit);
        page.nickNameEdit.setText("New nick");
        // the sex row offers male and female; the user picks male
        Views.roomy(page.sexText);
        page.findViewById(R.id.user_edit_sex_content).performClick();
        ListView sexes = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        sexes.performItemClick(sexes.getAdapter().getView(0, null, sexes), 0, 0);
        assertEquals(page.getString(R.string.male), page.sexText.getText().toString());
        ZYTitleBar bar = (ZYTitleBar) page.findViewById(R.id.public_top);
        Views.roomy(bar);
        ArrayList<View> save = new ArrayList<View>();
        bar.findViewsWithText(save, page.getString(R.string.save_note), View.FIND_VIEWS_WITH_TEXT);
        Views.roomy(save.get(0));
        save.get(0).performClick();

        Await.until(() -> "New nick".equals(user.get("nick")));
        Await.until(() -> "New nick".equals(Account.getInstance().getNickName()));
        assertEquals(1, user.get("sex"));
        assertEquals("1990-05-04", user.get("birth"));
    }

    @Test
    public void theBirthdayRowPicksTheDateThatIsSaved() throws Exception {
        ActivityUserEdit page = open();
        Views.touch(page.findViewById(R.id.user_edit_brithday_content));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        picker.updateDate(2001, 1, 3);
        Views.touch(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2001-02-03", page.vipText.getText().toString());
        ArrayList<View> save = new ArrayList<View>();
        ((ZYTitleBar) page.findViewById(R.id.public_top)).findViewsWithText(save, page.getString(R.string.save_note), View.FIND_VIEWS_WITH_TEXT);
        Views.touch(save.get(0));
        Await.until(() -> "2001-02-03".equals(user.get("birth")));
    }

    @Test
    public void aBlankNicknameIsNotSavedAndStaysEditable() throws Exception {
        ActivityUserEdit page = open();
        Views.roomy(page.nickNameEdit);
        page.nickNameEdit.setText("  ");
        ZYTitleBar bar = (ZYTitleBar) page.findViewById(R.id.public_top);
        ArrayList<View> save = new ArrayList<View>();
        bar.findViewsWithText(save, page.getString(R.string.save_note), View.FIND_VIEWS_WITH_TEXT);
        Views.roomy(save.get(0));
        save.get(0).performClick();

        assertTrue(page.nickNameEdit.isEnabled());
        assertEquals("Old nick", user.get("nick"));
    }

    @Test
    public void theAvatarOpensItsMenuAndSwitchAccountOpensTheLogin() throws Exception {
        ActivityUserEdit page = open();
        Views.roomy(page.avatarView);
        page.avatarView.performClick();
        assertTrue(page.avatarMenu.isShowing());
        page.avatarMenu.dismiss();

        View switchAccount = page.findViewById(R.id.tv_login_out);
        Views.roomy(switchAccount);
        switchAccount.performClick();
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LauncherByType.JSSwitchUser, login.getSerializableExtra("LauncherBy"));
    }
}
