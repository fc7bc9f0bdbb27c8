package com.torbedor.iReader.crashcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.torbedor.iReader.app.PATH;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A crash is saved by the app's handler and its record reaches the log agent. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private BackendServer server;
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        server.stop();
    }

    @Test
    public void crashIsSavedAndUploaded() throws Exception {
        // crash records of earlier tests in this process are not this crash's
        java.io.File[] old = new java.io.File(PATH.getLogsDir()).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            if (old[i].getName().endsWith(".crash")) {
                old[i].delete();
            }
        }
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), true);
        Thread crashing = new Thread(new Runnable() {
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        crashing.start();
        crashing.join();

        CrashLogFinder finder = new CrashLogFinder();
        finder.configure("android.ireader.exception", "http://upload.example/log-agent/log", 100000, 10,
                PATH.getLogsDir() + CrashLogFinder.CRASH_SUFFIX, 7);
        assertTrue(finder.upload());

        List<Map<String, Object>> logs = server.store.list("logs");
        assertEquals("android.ireader.exception", logs.get(0).get("tag"));
        List<?> entries = (List<?>) logs.get(0).get("entries");
        assertEquals(1, entries.size());
        assertTrue(String.valueOf(entries.get(0)).endsWith(".crash"));
    }
}
