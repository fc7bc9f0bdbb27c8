package com.torbedor.iReader.fileDownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torbedor.iReader.account.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import backend.BackendServer;

/** The rules of one download: a stopped one goes on from its partial file; a missing file fails. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static DownloadInfo app(String file, String url) {
        return new DownloadInfo(6, FileDownloadConfig.getPathInBaseDir(file), 0, url, "", file, "96K", "", "", "",
                1.0, file, true, null);
    }

    private static DownloadInfo finished(final String path) throws Exception {
        return Await.until(() -> {
            DownloadInfo i = DownloadManager.getInstance().getInfo(path);
            return i != null && (i.fileInfo.status == 4 || i.fileInfo.status == 3) ? i : null;
        });
    }

    @Test
    public void aStoppedDownloadGoesOnFromItsPartialFile() throws Exception {
        byte[] whole = (byte[]) server.store.find("files", "name", "reader_helper.apk").get("bytes");
        DownloadInfo info = app("resumed.apk", "http://abs.pageturnm.example/zyhw/res/reader_helper.apk");
        new File(info.fileInfo.tempFilePath).getParentFile().mkdirs();
        FileOutputStream part = new FileOutputStream(info.fileInfo.tempFilePath);
        part.write(whole, 0, 10000);
        part.close();
        info.fileInfo.receivedBytes = 10000;
        info.fileInfo.status = 2;
        DownloadManager.getInstance().addTask(info);

        DownloadManager.getInstance().pause(info.getFilePath()); // a tap on a paused row continues it
        assertEquals(4, finished(info.getFilePath()).fileInfo.status);
        assertArrayEquals(whole, Files.readAllBytes(new File(info.getFilePath()).toPath()));
    }

    @Test
    public void aFileTheServerDoesNotHaveFailsTheDownload() throws Exception {
        DownloadInfo info = app("missing.apk", "http://abs.pageturnm.example/zyhw/res/missing.apk");
        DownloadManager.getInstance().addTask(info);
        DownloadManager.getInstance().startTask(info.getFilePath());

        assertEquals(3, finished(info.getFilePath()).fileInfo.status);
        assertFalse(new File(info.getFilePath()).exists());
    }
}
