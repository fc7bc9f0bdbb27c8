package com.torbedor.iReader.Platform.Collection.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Static-data upload: only "sdfile_<id>" files under the size cap are packed and posted. */
public class SdizUploadTaskTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File write(String name, int size) throws Exception {
        File f = new File(dir.getRoot(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }

    @Test
    public void uploadsMatchingFilesToTheLogAgentAndDeletesThem() throws Exception {
        File day = write("sdfile_20240101", 40);
        File big = write("sdfile_20240102", 200);
        File other = write("notes.txt", 10);
        File archive = write("sdfile_2024.sdiz", 5);
        SdizUploadTask task = new SdizUploadTask();
        task.configure("2024", "", dir.getRoot().getPath(), "http://upload.example/log-agent/log", 100, 0, 10,
                new File(dir.getRoot(), "out.sdiz").getPath());

        assertTrue(task.upload());

        List<Map<String, Object>> logs = server.store.list("logs");
        assertEquals(1, logs.size());
        assertEquals("android.ireader.user.static", logs.get(0).get("tag"));
        assertEquals(Arrays.asList("sdfile_20240101"), logs.get(0).get("entries"));
        assertFalse(day.exists());
        assertTrue(big.exists() && other.exists() && archive.exists());
    }

    @Test
    public void nothingToSendPostsNothing() throws Exception {
        write("notes.txt", 10);
        SdizUploadTask task = new SdizUploadTask();
        task.configure("2024", "", dir.getRoot().getPath(), "http://upload.example/log-agent/log", 100, 0, 10,
                new File(dir.getRoot(), "out.sdiz").getPath());

        assertFalse(task.upload());
        assertTrue(server.store.list("logs").isEmpty());
    }
}
