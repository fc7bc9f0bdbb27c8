package com.vellelor.iReader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The program's start, from the manifest's launcher intent: the first run asks for the reading
 * preference (sent to the backend), later runs open the home screen with its four tabs.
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

    @Test
    public void firstRunAsksThePreferenceAndSendsIt() {
        Intent next = startFromLauncher();
        assertEquals(PreferenceSetActivity.class.getName(), next.getComponent().getClassName());
        Intent home = next.getParcelableExtra("intentParams");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        PreferenceSetActivity preference = Robolectric.buildActivity(PreferenceSetActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        preference.findViewById(R.id.preference_male).performClick();

        assertTrue(SPHelper.getInstance().getBoolean("pref_set_is_male", false));
        assertEquals(HomeActivity.class.getName(), shadowOf(preference).getNextStartedActivity().getComponent().getClassName());
        waitFor("preferences");
        Map<String, Object> sent = server.store.list("preferences").get(0);
        assertEquals("male", sent.get("gender"));
    }

    @Test
    public void laterRunsOpenTheHomeScreenWithItsTabs() {
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        Intent next = startFromLauncher();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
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

    private void waitFor(String kind) {
        long end = System.currentTimeMillis() + 5000;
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
