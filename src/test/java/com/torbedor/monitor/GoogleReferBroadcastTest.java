package com.torbedor.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BehaviorDataUploader;
import com.torbedor.iReader.Platform.Collection.behavior.EventUploader;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.ReferrerStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The install referrer, kept and recorded with the analytics events that the collection settings send. */
@RunWith(RobolectricTestRunner.class)
public class GoogleReferBroadcastTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private List<Map<String, Object>> logs(String tag) {
        List<Map<String, Object>> found = new java.util.ArrayList<Map<String, Object>>();
        for (Map<String, Object> log : server.store.snapshot("logs")) {
            if (tag.equals(log.get("tag"))) {
                found.add(log);
            }
        }
        return found;
    }

    @Test
    public void theInstallReferrerIsKeptAndRecordedWithTheEvents() throws Exception {
        EventUploader.upload("u1", PATH.getLogsDir(), "");
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "utm_source=friend&book=10001");
        RuntimeEnvironment.getApplication().sendBroadcast(install);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("utm_source=friend&book=10001", SPHelper.getInstance().getString(ReferrerStore.KEY_REFERRER, null));
        String recorded = new String(FILE.readToByte(PATH.getLogsDir() + BEvent.LOG_NAME), "UTF-8");
        assertTrue(recorded, recorded.contains("utm_source=friend&book=10001"));

        // the next start files the record; the collection settings then send it
        EventUploader.upload("u1", PATH.getLogsDir(), "");
        BehaviorDataUploader.getInstance().upload("http://upload.example/log-agent/log", 1 << 20, 7, 10000);
        until(() -> !logs("android.ireader.user.behavior").isEmpty());
        List<?> entries = (List<?>) logs("android.ireader.user.behavior").get(0).get("entries");
        assertTrue(String.valueOf(entries), String.valueOf(entries).contains(".evt"));
    }
}
