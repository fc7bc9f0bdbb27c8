package app.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.home.HomeActivity;
import com.vellelor.iReader.ui.activity.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's use time is reported (report_type 1) each time the app leaves the foreground. */
@RunWith(RobolectricTestRunner.class)
public class UseTimeTrackerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<Map<String, Object>> useTimeReports() {
        List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> report : server.store.snapshot("read_data")) {
            if ("1".equals(report.get("report_type"))) {
                reports.add(report);
            }
        }
        return reports;
    }

    @Test
    public void useTimeIsReportedEachTimeTheAppLeavesTheForeground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        welcome.pause().stop().destroy();
        // the user leaves the app, comes back and leaves again
        home.pause().stop();
        Await.until(() -> useTimeReports().size() == 1);
        home.restart().resume();
        home.pause().stop();
        Await.until(() -> useTimeReports().size() == 2);
        assertTrue(String.valueOf(useTimeReports().get(1).get("read_data")).contains("\"sessions\""));
        assertEquals(2, useTimeReports().size());
    }
}
