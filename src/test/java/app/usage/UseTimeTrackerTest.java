package app.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's use time is reported as report_type 1. */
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

    @Test
    public void useTimeIsUploaded() throws Exception {
        UseTimeTracker.getInstance().upload(true);

        for (int i = 0; i < 200 && server.store.list("read_data").isEmpty(); i++) {
            Thread.sleep(50);
        }
        List<Map<String, Object>> reports = server.store.snapshot("read_data");
        assertEquals("1", reports.get(0).get("report_type"));
        assertTrue(String.valueOf(reports.get(0).get("read_data")).contains("\"sessions\""));
    }
}
