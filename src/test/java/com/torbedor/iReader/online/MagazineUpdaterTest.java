package com.torbedor.iReader.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.read.Book.BookItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * A magazine asks the cps service for a newer issue zip and downloads it in place of the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineUpdaterTest {
    private BackendServer server;
    private final List<String> outcome = new ArrayList<String>();
    private File saveFile;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        saveFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "magazine.zip");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void update(int version) throws InterruptedException {
        BookItem magazine = new BookItem("/books/magazine20001.epub");
        magazine.mBookID = 20001;
        MagazineUpdater updater = new MagazineUpdater("http://cps.bookstore.example/cps/magazine/update?");
        updater.setListener(new OnlineBookTask.TaskListener() {
            public void onFailure(String path) {
                outcome.add("failure " + path);
            }

            public void onSuccess(String path) {
                outcome.add("success " + path);
            }
        });
        updater.startLoad(magazine, saveFile.getPath(), version);
        for (int i = 0; i < 200 && outcome.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void newerIssueIsDownloaded() throws Exception {
        update(1);

        assertEquals("success /books/magazine20001.epub", outcome.get(0));
        assertTrue(saveFile.length() > 0);
    }

    @Test
    public void currentIssueIsNotDownloadedAgain() throws Exception {
        update(2);

        assertEquals("failure /books/magazine20001.epub", outcome.get(0));
        assertTrue(!saveFile.exists());
    }
}
