package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import cartoondownload.CartoonDownloadManager;
import cartoondownload.DownloadTask2;

/**
 * Downloading comic chapters: queued chapters start from the download screen's menu, their files
 * come from the stand-in server, the grid shows them downloaded, and deleting removes the files.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCartoonDownloadNewTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String chapterFile(int chapter) {
        return PATH.getChapterFilePath("10006", String.valueOf(chapter));
    }

    @Test
    public void queuedChaptersDownloadFromTheMenuAndAreDeleted() throws Exception {
        CartoonDownloadManager manager = CartoonDownloadManager.getInstance();
        ArrayList<DownloadTask2> tasks = new ArrayList<DownloadTask2>();
        for (int chapter = 2; chapter <= 3; chapter++) {
            tasks.add(manager.createTask("10006", chapter, "",
                    "http://cps.reader.example/cps/v1/downloadChapter?bookId=10006&chapId=" + chapter));
        }
        manager.addTasks("10006", tasks, 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoonDownloadNew.class).putExtra("bookId", "10006");
        final ActivityCartoonDownloadNew screen = Robolectric.buildActivity(ActivityCartoonDownloadNew.class, intent).setup().get();
        Await.until(() -> screen.adapter.getCount() == 25);
        assertFalse(FILE.isExist(chapterFile(2)));

        new DownloadMenuItemClickListener(screen).onItemClick(null, null, 0, 0);

        Await.until(() -> FILE.isExist(chapterFile(2)) && FILE.isExist(chapterFile(3)));
        Await.until(() -> manager.getTaskCount("10006") == 0);
        assertTrue(screen.adapter.getChapterByKey(3).isDownloaded());

        new DeleteDialogListener(screen, new ArrayList<Integer>(Arrays.asList(2, 3))).onEvent(1, true, null, 0);

        Await.until(() -> !FILE.isExist(chapterFile(2)) && !FILE.isExist(chapterFile(3)));
        assertFalse(screen.adapter.getChapterByKey(2).isDownloaded());
    }
}
