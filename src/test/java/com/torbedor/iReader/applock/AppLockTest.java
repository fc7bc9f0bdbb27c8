package com.torbedor.iReader.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ActivitySettingAbroad;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app lock: a password set in the settings locks the app when it starts again. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @After
    public void unlock() {
        ActivitySetPassword.clearPassword();
    }

    @Test
    public void aPasswordSetInTheSettingsLocksTheAppAtItsNextStart() {
        Account.getInstance().login("reader23", "0", "Reader", "token23");
        ActivitySettingAbroad settings = Robolectric.buildActivity(ActivitySettingAbroad.class).setup().get();
        settings.findViewById(R.id.setting_app_lock).performClick();
        Intent set = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySetPassword.class.getName(), set.getComponent().getClassName());

        ActivitySetPassword password = Robolectric.buildActivity(ActivitySetPassword.class, set).setup().get();
        type(password, "2468", R.id.app_lock_password_ok);
        type(password, "2468", R.id.app_lock_password_ok);
        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertTrue(ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock);

        shadowOf(settings).receiveResult(set, Activity.RESULT_OK, null); // the settings offer a restart
        ((ButtonDialog) ShadowDialog.getLatestDialog()).getButtonGroup().getLayout().getChildAt(1).performClick();
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent lockIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityAppLock.class.getName(), lockIntent.getComponent().getClassName());

        ActivityAppLock lock = Robolectric.buildActivity(ActivityAppLock.class, lockIntent).setup().get();
        type(lock, "1357", R.id.app_lock_unlock);
        assertFalse(lock.isFinishing());
        type(lock, "2468", R.id.app_lock_unlock);
        assertTrue(lock.isFinishing());
        assertFalse(APP.screenFilterEnabled);
    }

    @Test
    public void passwordsThatAreShortOrDifferAreRefused() {
        ActivitySetPassword password = Robolectric.buildActivity(ActivitySetPassword.class).setup().get();
        type(password, "12", R.id.app_lock_password_ok);
        type(password, "2468", R.id.app_lock_password_ok);
        type(password, "2469", R.id.app_lock_password_ok);
        assertFalse(password.isFinishing());
        assertFalse(ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock);
    }

    @Test
    public void aForgottenPasswordIsReplacedBySigningInAgain() {
        ActivitySetPassword.savePassword("2468");
        APP.screenFilterEnabled = true;
        ActivityAppLock lock = Robolectric.buildActivity(ActivityAppLock.class).setup().get();
        lock.findViewById(R.id.app_lock_forget).performClick();
        Intent forgetIntent = shadowOf(lock).getNextStartedActivity();

        ActivityController<ActivityForgetPassword> forget = Robolectric.buildActivity(ActivityForgetPassword.class, forgetIntent).setup();
        Intent login = shadowOf(forget.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(forget.get()).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertTrue(forget.get().isFinishing());
        shadowOf(lock).receiveResult(forgetIntent, Activity.RESULT_OK, null);

        assertTrue(lock.isFinishing());
        assertFalse(ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock);
        assertFalse(APP.screenFilterEnabled);
    }

    private static void type(Activity screen, String text, int button) {
        ((EditText) screen.findViewById(R.id.app_lock_password_input)).setText(text);
        screen.findViewById(button).performClick();
    }
}
