package com.torbedor.iReader.app.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.app.PATH;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

/** About: the version, and the menu that cleans the cache and backs the books and settings up. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAboutTest {

    @Test
    public void aboutShowsTheVersionAndItsMenuCleansTheCacheAndBacksUp() throws Exception {
        final File junk = new File(PATH.getCacheDir(), "junk.tmp");
        junk.getParentFile().mkdirs();
        new FileWriter(junk).append("old").close();
        DBAdapter.getInstance();
        final File backup = new File(PATH.getBackupDir() + "iReader.db");
        backup.delete();
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        String version = ((TextView) about.findViewById(R.id.aboutVersion)).getText().toString();
        assertTrue(version.startsWith(about.getString(R.string.about_version)));

        pick(about, IMenu.MENU_ID_ABOUT_CLEAR_CACHE);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !junk.exists();
            }
        });
        pick(about, IMenu.MENU_ID_ABOUT_BACKUP);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return backup.length() > 0;
            }
        });
    }

    private static void pick(ActivityAbout about, int id) {
        about.backupText.performClick();
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
        if (item == null) {
            fail("no menu item " + id);
        }
        item.performClick();
    }

    private static View find(View v, int id) {
        if (v.getTag() instanceof Aliquot && ((Aliquot) v.getTag()).mAliquotId == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
