package com.torbedor.iReader.task;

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

/** Reading minutes counted by the reader's clock tick reach the task reports. */
@RunWith(RobolectricTestRunner.class)
public class TaskMgrTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<Map<String, Object>> await(BackendServer server, String kind) throws Exception {
        for (int i = 0; i < 200 && server.store.list(kind).isEmpty(); i++) {
            Thread.sleep(50);
        }
        return server.store.snapshot(kind);
    }

    @Test
    public void thirtyMinutesAreReported() throws Exception {
        TaskMgr mgr = TaskMgr.getInstance();
        for (int minute = 0; minute < 30; minute++) {
            mgr.addReadRecord("The River Road", "/sdcard/river.txt", 10001, 1);
        }

        List<Map<String, Object>> worm = await(server, "bookworm_reports");
        assertEquals("10001", worm.get(0).get("book_id"));
        assertEquals("30", worm.get(0).get("amount"));
        List<Map<String, Object>> tasks = await(server, "task_reports");
        assertTrue(String.valueOf(tasks.get(0).get("data")).contains("\"bid\":10001"));
    }
}
