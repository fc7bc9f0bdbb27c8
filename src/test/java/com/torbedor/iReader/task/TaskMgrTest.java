package com.torbedor.iReader.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.ReadStatKeys;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.read.ui.BookBrowserTxtTest;

import backend.BackendServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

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

    @Test
    public void timeReadInTheReaderIsCountedAsExperienceAtTheUsersNextSignIn() throws Exception {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
        Account.getInstance().login("u_exp", "phone", "Exp", "t-exp");
        BookItem fromStore = new BookItem(PATH.getBooksDir() + "The River Road.epub");
        fromStore.mBookID = 10001;
        DBAdapter.getInstance().insertBook(fromStore);

        Activity_BookBrowser_TXT reader = BookBrowserTxtTest.open(BookBrowserTxtTest.putBook("Quiet Hills"));
        Thread.sleep(1500); // read a while (the records take the wall clock)
        // Back: a device's Activity.onBackPressed ends in the reader's finish(), which Robolectric's
        // shadow of onBackPressed passes by
        reader.finish();
        String stat = ReadStatKeys.filePath;
        assertTrue(new File(stat).length() > 0);

        // another account, then this one again
        Account.getInstance().login("u_other", "phone", "Other", "t-other");
        Await.until(() -> String.valueOf(ReadStatKeys.filePath).endsWith("readstat_u_other"));
        Account.getInstance().login("u_exp", "phone", "Exp", "t-exp");
        Map<String, Object> counted = Await.until(() -> server.store.find("read_exp", "user", "u_exp"));
        assertTrue(String.valueOf(counted), (Long) counted.get("seconds") >= 1);
        // the experience reply was read: the app drops the records it uploaded
        Await.until(() -> new File(stat).length() == 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBookClosedWhileTheExperienceUploadsIsUploadedNextTime() throws Exception {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
        Account.getInstance().login("u_exp2", "phone", "Exp", "t-exp2");
        BookItem fromStore = new BookItem(PATH.getBooksDir() + "The River Road.epub");
        fromStore.mBookID = 10001;
        DBAdapter.getInstance().insertBook(fromStore);
        Activity_BookBrowser_TXT reader = BookBrowserTxtTest.open(BookBrowserTxtTest.putBook("Quiet Hills"));
        Thread.sleep(4000); // longer than the sync's 3 s pause, so an earlier sync has ended
        reader.finish();

        // the upload of that reading is held at the server while a second book is read
        Field routes = BackendServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        BackendServer.Handler upload = ((Map<String, BackendServer.Handler>) routes.get(server)).get("POST /behavior/readExp/upload");
        CountDownLatch arrived = new CountDownLatch(1), read = new CountDownLatch(1);
        List<String> bodies = new CopyOnWriteArrayList<String>();
        server.post("/behavior/readExp/upload", r -> {
            if (r.text().contains("readActions")) {
                bodies.add(r.text());
                arrived.countDown();
                read.await(30, TimeUnit.SECONDS);
            }
            return upload.handle(r);
        });
        // another account, whose sync ends with its second query, then this one again
        Account.getInstance().login("u_other", "phone", "Other", "t-other");
        Await.until(() -> {
            synchronized (server.log) {
                return server.log.stream().filter(l -> l.contains("getUserReadExp?usr=u_other&")).count() >= 2;
            }
        });
        Thread.sleep(300);
        Account.getInstance().login("u_exp2", "phone", "Exp", "t-exp2");
        Await.until(() -> arrived.getCount() == 0);
        long secondOpened = System.currentTimeMillis();
        reader = BookBrowserTxtTest.open(BookBrowserTxtTest.putBook("Still Water"));
        Thread.sleep(1500);
        reader.finish();
        read.countDown();

        // the first upload is taken; the second reading is kept and goes with the next upload
        Await.until(() -> {
            for (String body : bodies) {
                JSONArray records = new JSONArray(body);
                for (int i = 0; i < records.length(); i++) {
                    JSONArray actions = records.getJSONObject(i).getJSONArray("readActions");
                    for (int j = 0; j < actions.length(); j++) {
                        if (actions.getJSONObject(j).getLong("openDate") >= secondOpened) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
    }
}
