package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import cartoondownload.CartoonDownloadManager;
import cartoondownload.DownloadTask2;

/**
 * Downloading comic chapters: chapters picked in the grid are bought with the user's coins (the
 * order window asks for a recharge when they don't suffice) and downloaded; the menu starts,
 * pauses and clears the book's downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCartoonDownloadNewTest {
    private BackendServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        ShadowStatFs.registerStats(SDCARD.getStorageDir(), 100000, 100000, 100000);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("name", "comicfan");
        u.put("coins", 3);
        user = server.store.add("users", u);
        Account.getInstance().login("comicfan", "0", "Fan", "token1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String chapterFile(int chapter) {
        return PATH.getChapterFilePath("10006", String.valueOf(chapter));
    }

    private static ActivityCartoonDownloadNew open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoonDownloadNew.class).putExtra("bookId", "10006");
        final ActivityCartoonDownloadNew screen = Robolectric.buildActivity(ActivityCartoonDownloadNew.class, intent).setup().get();
        Await.until(() -> screen.adapter.getCount() == 25);
        return screen;
    }

    /** Picks the chapters in the grid, presses download and confirms. */
    private static void download(ActivityCartoonDownloadNew screen, int... chapters) throws Exception {
        GridView grid = screen.findViewById(R.id.cartoon_download_gv);
        for (int chapter : chapters) {
            grid.performItemClick(null, chapter - 1, chapter);
        }
        Thread.sleep(600); // the order screen ignores a second open within half a second
        screen.findViewById(R.id.cartoon_download_btn).performClick();
        ((ButtonDialog) ShadowDialog.getLatestDialog()).getButtonGroup().getLayout().getChildAt(1).performClick();
    }

    @Test
    public void pickedChaptersAreBoughtAndDownloadedOrTheRechargeIsAsked() throws Exception {
        final ActivityCartoonDownloadNew screen = open();
        // Chapters 4 and 5 cost 2 coins each; the user holds 3.
        download(screen, 4, 5);
        Await.until(() -> screen.getWindow().getDecorView().findViewById(R.id.new_order_recharge));
        assertEquals(3, user.get("coins"));
        assertTrue(server.store.snapshot("chapter_orders").isEmpty());

        final ActivityCartoonDownloadNew again = open();
        download(again, 2, 4);
        Await.until(() -> FILE.isExist(chapterFile(2)) && FILE.isExist(chapterFile(4)));
        assertEquals(1, user.get("coins"));
        assertFalse(FILE.isExist(chapterFile(5)));
    }

    @Test
    public void theMenuStartsPausesAndClearsTheDownloads() throws Exception {
        for (int chapter = 4; chapter <= 12; chapter++) {
            Map<String, Object> order = new LinkedHashMap<String, Object>();
            order.put("book_id", 10006);
            order.put("chapter_id", chapter);
            server.store.add("chapter_orders", order);
        }
        CartoonDownloadManager manager = CartoonDownloadManager.getInstance();
        ArrayList<DownloadTask2> tasks = new ArrayList<DownloadTask2>();
        for (int chapter = 2; chapter <= 12; chapter++) {
            tasks.add(manager.createTask("10006", chapter, "",
                    "http://cps.reader.example/cps/v1/downloadChapter?bookId=10006&chapId=" + chapter));
        }
        manager.addTasks("10006", tasks, 2);
        final ActivityCartoonDownloadNew screen = open();

        // start, and pause at once: the chapters not yet fetched stay paused
        new DownloadMenuItemClickListener(screen).onItemClick(null, null, 0, 0);
        new DownloadMenuItemClickListener(screen).onItemClick(null, null, 1, 0);
        Await.until(() -> manager.getDownloadInfo("10006", 12) != null && manager.getDownloadInfo("10006", 12).status == 2);
        Thread.sleep(500);
        assertFalse(FILE.isExist(chapterFile(12)));

        new DownloadMenuItemClickListener(screen).onItemClick(null, null, 0, 0);
        Await.until(() -> FILE.isExist(chapterFile(12)) && manager.getTaskCount("10006") == 0);
        assertTrue(screen.adapter.getChapterByKey(3).isDownloaded());

        // clearing asks first, then deletes every downloaded chapter
        new DownloadMenuItemClickListener(screen).onItemClick(null, null, 2, 0);
        shadowOf(screen.getMainLooper()).idle();
        ButtonDialog ask = (ButtonDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.getButtonGroup().getLayout().getChildAt(1).performClick();
        Await.until(() -> !FILE.isExist(chapterFile(2)) && !FILE.isExist(chapterFile(12)));
        assertFalse(screen.adapter.getChapterByKey(2).isDownloaded());
    }
}
