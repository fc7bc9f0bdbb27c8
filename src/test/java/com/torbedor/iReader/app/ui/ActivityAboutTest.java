package com.torbedor.iReader.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ActivitySettingAbroad;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

import app.bookshelf.Shelf;

/** About: the version, and the menu that cleans the cache, backs up, restores and resets. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAboutTest {

    @Test
    public void aboutShowsTheVersionAndItsMenuCleansTheCacheBacksUpRestoresAndResets() throws Exception {
        final File junk = new File(PATH.getCacheDir(), "junk.tmp");
        junk.getParentFile().mkdirs();
        new FileWriter(junk).append("old").close();
        new ConfigChanger().sizeTo(40);
        // from the home screen: the me tab, its settings, their About
        HomeActivity home = Shelf.home();
        home.findViewById(R.id.home_mine).performClick();
        Shelf.idle();
        home.findViewById(R.id.user_center_setting_layout).performClick();
        ActivitySettingAbroad settings = Robolectric.buildActivity(ActivitySettingAbroad.class, Shelf.started(home, ActivitySettingAbroad.class)).setup().get();
        settings.findViewById(R.id.setting_abroad_show_about).performClick();
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class, Shelf.started(settings, ActivityAbout.class)).setup().get();
        String version = ((TextView) about.findViewById(R.id.aboutVersion)).getText().toString();
        assertTrue(version, version.startsWith("Version 3.4.0 ("));

        pick(about, IMenu.MENU_ID_ABOUT_CLEAR_CACHE);
        Await.until(() -> !junk.exists() && about.getString(R.string.clean_cache_succ).equals(ShownToast.latest()));

        DBAdapter.getInstance();
        pick(about, IMenu.MENU_ID_ABOUT_BACKUP); // the first backup asks nothing
        Await.until(() -> about.getString(R.string.backup_data_succ).equals(ShownToast.latest()));
        assertTrue(new File(PATH.getBackupDir() + "iReader.db").length() > 0);

        new ConfigChanger().sizeTo(8);
        pick(about, IMenu.MENU_ID_ABOUT_RESTORE);
        confirm();
        Await.until(() -> about.getString(R.string.restore_data_succ).equals(ShownToast.latest()));
        assertEquals(40, ConfigMgr.getInstance().getReadConfig().mFontSize);
        assertEquals(HomeActivity.class.getName(), Await.until(() -> shadowOf(about).getNextStartedActivity()).getComponent().getClassName());

        pick(about, IMenu.MENU_ID_ABOUT_RESTORE_DEF);
        confirm();
        assertEquals((int) ConfigMgr.getInstance().getReadConfig().mDefaultFontSize, ConfigMgr.getInstance().getReadConfig().mFontSize);
        assertTrue(about.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pick(ActivityAbout about, int id) {
        about.backupText.performClick();
        View item = Views.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.class,
                v -> v.getTag() instanceof Aliquot && ((Aliquot) v.getTag()).mAliquotId == id);
        if (item == null) {
            fail("no menu item " + id);
        }
        item.performClick();
    }

    private static void confirm() throws Exception {
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ButtonDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ButtonDialog) ShadowDialog.getLatestDialog()).getButtonGroup().getLayout().getChildAt(1).performClick();
    }
}
