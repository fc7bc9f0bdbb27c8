package com.vellelor.iReader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.fileDownload.SdCard;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.read.ui.BookBrowserTxtTest;
import com.vellelor.iReader.ui.activity.SelectBook.SelectBookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bookshelf.Shelf;
import backend.BackendServer;
import download.DownloadManager;

/**
 * The program's start, from the manifest's launcher intent: the first run asks for the reading
 * preference (sent to the backend) and shows the starter-book guide, later runs open the home
 * screen with its four tabs; the message channel brings the server's tips, update notes and
 * crash-log collection.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        return main.setClassName(app, found.get(0).activityInfo.name);
    }

    /** Starts the launcher screen and returns the screen it opens next. */
    private Intent startFromLauncher() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcherIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the welcome screen opens another screen", next);
        assertTrue(welcome.isFinishing());
        return next;
    }

    /** The first run from the launcher up to the home screen: the reading preference "male" is picked. */
    private HomeActivity firstRunHome() {
        Intent next = startFromLauncher();
        assertEquals(PreferenceSetActivity.class.getName(), next.getComponent().getClassName());
        Intent home = next.getParcelableExtra("intentParams");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        PreferenceSetActivity preference = Robolectric.buildActivity(PreferenceSetActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        preference.findViewById(R.id.preference_male).performClick();
        assertTrue(SPHelper.getInstance().getBoolean("pref_set_is_male", false));
        home = shadowOf(preference).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /** A later run from the launcher up to the home screen. */
    private ActivityController<HomeActivity> laterRunHome() {
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        Intent next = startFromLauncher();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    @Test
    public void firstRunAsksThePreferenceAndSendsIt() throws Exception {
        firstRunHome();
        waitFor("preferences");
        Map<String, Object> sent = server.store.list("preferences").get(0);
        assertEquals("male", sent.get("gender"));
        // the start puts the reading font in the font folder
        String font = PATH.getFontDir() + "Lusitana.ftf.ttf";
        Await.until(() -> new File(font).length() > 0);
    }

    @Test
    public void theFirstRunsStarterGuideShowsItsPagesOnline() throws Exception {
        HomeActivity home = firstRunHome();
        Await.until(() -> Account.getInstance().isLoginValid());
        Intent guide = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SelectBookActivity.class.getName(), guide.getComponent().getClassName());

        SelectBookActivity select = Robolectric.buildActivity(SelectBookActivity.class, guide).setup().get();
        select.findViewById(R.id.iv_next_step).performClick();
        select.findViewById(R.id.iv_next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.tv_item0).performClick();
        select.findViewById(R.id.tv_item3).performClick();
        select.findViewById(R.id.tv_finish_step).performClick();
        Await.until(() -> server.store.find("preferences", "tags", "Romance,Comics"));
        Await.until(() -> starterBooksOnShelf() == 6);
    }

    @Test
    public void skippingThePreferenceShelvesTheStartersFreeChaptersButNoMagazine() throws Exception {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
        PreferenceSetActivity preference = Robolectric.buildActivity(PreferenceSetActivity.class, startFromLauncher()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        preference.findViewById(R.id.preference_skip).performClick();
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, shadowOf(preference).getNextStartedActivity()).setup();
        HomeActivity home = screen.get();

        // skipped, the preference stays "for her": her starters are the store's books of her categories, but not the magazine's issue
        Await.until(() -> starterBooksOnShelf() == 3);
        assertFalse(DownloadManager.getInstance().hasTask(PATH.getBookDir() + "Garden Monthly 2.txt"));

        // a starter opens from the shelf as its free chapters: a paid book's first three
        screen.pause().resume();
        home.findViewById(R.id.home_shelf).performClick();
        Shelf.idle();
        View cover = Shelf.cell(Shelf.fragment(home), PATH.getBookDir() + "Quiet Hours.txt");
        Shelf.tap((View) cover.getParent(), cover);
        LayoutCore book = ReflectionHelpers.getField(BookBrowserTxtTest.open(Shelf.started(home, Activity_BookBrowser_TXT.class)), "layoutCore");
        assertEquals(3, book.getCatalogCount());
        assertEquals("Chapter 1", book.getChapterNameCur());
        assertTrue(book.getPositionContent().startsWith("Quiet Hours, chapter 1, part 1. A night-shift nurse"));
    }

    /** The tip that the message channel brings, shown when the user comes back to the home screen. */
    private Dialog tipFromTheChannel(String content, int id) throws Exception {
        server.store.add("channel", record("cmd", "18", "content", content));
        ActivityController<HomeActivity> home = laterRunHome();
        Dialog tip = Await.until(() -> {
            home.pause().resume();
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(id) != null ? shown : null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return tip;
    }

    /** The tip is as tall as what it shows; its close control shows its art, and a tap on it closes the tip. */
    private static void closes(Dialog tip) {
        ImageView close = tip.findViewById(R.id.close);
        Views.roomy(close);
        assertNotNull(close.getDrawable());
        assertTrue(tip.getWindow().getDecorView().getHeight() < tip.getContext().getResources().getDisplayMetrics().heightPixels);
        close.performClick();
        assertTrue(!tip.isShowing());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aTipFromTheMessageServerShowsOnTheHomeScreen() throws Exception {
        Dialog tip = tipFromTheChannel("{\"popType\":2,\"content\":\"Coupons for you\",\"btContent\":\"Get them\","
                + "\"startTime\":\"2000-01-01 00:00:00\",\"endTime\":\"2999-12-31 00:00:00\"}", R.id.content);
        assertEquals("Coupons for you", ((TextView) tip.findViewById(R.id.content)).getText().toString());
        assertEquals("Get them", ((TextView) tip.findViewById(R.id.btn_content)).getText().toString());
        for (int id : new int[] {R.id.content, R.id.image, R.id.btn_content}) {
            Views.roomy(tip.findViewById(id));
        }
        closes(tip);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void anUpdateTipFromTheMessageServerShowsOnTheHomeScreenAndCloses() throws Exception {
        Dialog tip = tipFromTheChannel("{\"popType\":1,\"title\":\"Reader 3.5\",\"subTitle\":\"Faster pages\","
                + "\"btContent\":\"Update now\",\"startTime\":\"2000-01-01 00:00:00\",\"endTime\":\"2999-12-31 00:00:00\","
                + "\"giftInfo\":{\"target_version\":350000}}", R.id.update_title);
        assertEquals("Reader 3.5", ((TextView) tip.findViewById(R.id.update_title)).getText().toString());
        for (int id : new int[] {R.id.update_title, R.id.update_sub_title, R.id.update_image, R.id.update_content,
                R.id.confirm}) {
            Views.roomy(tip.findViewById(id));
        }
        closes(tip);
    }

    @Test
    public void aCrashLogOfTheLastRunIsUploadedAtTheNextStart() throws Exception {
        // the last run crashed: the app's crash handler kept the crash's log
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            CrashHandler.getInstance().init(app, true);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }

        laterRunHome();
        // an upload of the crash logs that holds it (on a loaded machine an earlier one may not)
        Await.until(() -> server.store.snapshot("logs").stream().anyMatch(l -> "android.ireader.exception".equals(l.get("tag"))
                && String.valueOf(l.get("entries")).contains(".crash")));
    }

    @Test
    public void anUpdateWithoutTheStoreAppIsDownloadedAndInstalled() throws Exception {
        SdCard.mount();
        server.store.add("channel", record("cmd", "1", "content", server.store.list("releases").get(0)));
        laterRunHome();
        Dialog update = Await.until(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.soft_update_submit) != null ? shown : null;
        });
        assertEquals("Reader 3.5.0 is available",
                ((TextView) update.findViewById(R.id.soft_update_title_version)).getText().toString());
        // each row of the notes is just its text
        ListView notes = update.findViewById(R.id.soft_update_listViewId);
        assertEquals("Faster page turns", ((TextView) notes.getChildAt(0)).getText().toString());
        assertEquals("Update now", ((TextView) update.findViewById(R.id.soft_update_submit)).getText().toString());

        // this device has the package installer but no store app
        shadowOf(app).checkActivities(true);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(installer);
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataType("application/vnd.android.package-archive");
        apk.addDataScheme("content");
        apk.addDataScheme("file");
        packages.addIntentFilterForActivity(installer, apk);

        update.findViewById(R.id.soft_update_submit).performClick();
        Intent install = Await.until(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            while (started != null && !"application/vnd.android.package-archive".equals(started.getType())) {
                started = shadowOf(app).getNextStartedActivity();
            }
            return started;
        });
        assertTrue(install.getData().toString().endsWith("ireader_3.5.0.apk"));
        assertTrue(!update.isShowing());
    }

    @Test
    public void laterRunsOpenTheHomeScreenWithItsTabs() {
        HomeActivity home = laterRunHome().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView tabs = home.findViewById(R.id.home_bottom_content);
        Menu menu = tabs.getMenu();
        assertEquals(4, menu.size());
        assertTrue(menu.findItem(R.id.home_shelf).isChecked());

        tabs.setSelectedItemId(R.id.home_mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, HomeActivity.currentTab);
        assertTrue(menu.findItem(R.id.home_mine).isChecked());
    }

    private static Map<String, Object> record(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static int starterBooksOnShelf() {
        int count = 0;
        File[] books = new File(PATH.getBookDir()).listFiles();
        for (int i = 0; books != null && i < books.length; i++) {
            if (books[i].length() > 0 && DBAdapter.getInstance().queryBook(books[i].getPath()) != null) {
                count++;
            }
        }
        return count;
    }

    private void waitFor(String kind) {
        long end = System.currentTimeMillis() + 30000;
        while (server.store.list(kind).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
