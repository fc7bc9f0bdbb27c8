package cartoondownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

/**
 * The comic chapter download queue: a paused chapter waits, a failed one stays paused to be
 * resumed and goes on from its partial file, unfinished downloads are kept for the next start,
 * and removing a chapter drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class CartoonDownloadManagerTest {
    private static final String BOOK = "10006";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        CartoonDownloadManager.getInstance().removeTasks(BOOK, new ArrayList<Integer>(Arrays.asList(8, 9, 99)));
        server.stop();
    }

    private static DownloadTask2 task(int chapter) {
        return CartoonDownloadManager.getInstance().createTask(BOOK, chapter, "",
                "http://cps.reader.example/cps/v1/downloadChapter?bookId=" + BOOK + "&chapId=" + chapter);
    }

    @Test
    public void pausedChaptersWaitAndAFailedOneStaysPaused() throws Exception {
        final CartoonDownloadManager manager = CartoonDownloadManager.getInstance();
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("book_id", 10006);
        order.put("chapter_id", 8); // bought: a paid chapter's file is handed out once bought
        server.store.add("chapter_orders", order);
        manager.addTasks(BOOK, new ArrayList<DownloadTask2>(Arrays.asList(task(8), task(99))), 2);
        assertEquals(2, manager.getDownloadInfo(BOOK, 8).status);
        assertFalse(FILE.isExist(PATH.getChapterFilePath(BOOK, "8")));

        // Unfinished downloads are kept with the book and come back after a restart.
        DownloadRepository.getInstance().releaseBook(BOOK);
        assertTrue(DownloadRepository.getInstance().getChapterUrl(BOOK, 99).contains("chapId=99"));

        manager.resumeDownload(BOOK);
        Await.until(() -> FILE.isExist(PATH.getChapterFilePath(BOOK, "8")));
        // Chapter 99 doesn't exist on the server: its download fails and is left paused.
        Await.until(() -> manager.getDownloadInfo(BOOK, 99).status == 2);
        assertNull(manager.getDownloadInfo(BOOK, 8));
        assertFalse(FILE.isExist(PATH.getChapterFilePath(BOOK, "99")));

        manager.removeTasks(BOOK, new ArrayList<Integer>(Arrays.asList(99)));
        assertFalse(manager.isInQueue(BOOK, 99));
        DownloadRepository.getInstance().releaseBook(BOOK);
        assertNull(DownloadRepository.getInstance().getChapterUrl(BOOK, 99));
    }

    @Test
    public void aResumedChapterGoesOnFromItsPartialFile() throws Exception {
        byte[] whole = (byte[]) server.store.find("files", "name", "song_light").get("bytes");
        CartoonDownloadManager manager = CartoonDownloadManager.getInstance();
        // a file served from a byte offset (Range), as a real chapter server does
        DownloadTask2 task = manager.createTask(BOOK, 9, "", "http://abs.pageturnm.example/zyhw/res/song_light");
        manager.addTasks(BOOK, new ArrayList<DownloadTask2>(Arrays.asList(task)), 2);
        // the bytes received before the pause
        new File(task.info.tempPath).getParentFile().mkdirs();
        FileOutputStream part = new FileOutputStream(task.info.tempPath);
        part.write(whole, 0, 10000);
        part.close();

        manager.resumeDownload(BOOK);
        File chapter = new File(PATH.getChapterFilePath(BOOK, "9"));
        Await.until(() -> chapter.exists());
        assertArrayEquals(whole, Files.readAllBytes(chapter.toPath()));
    }
}
