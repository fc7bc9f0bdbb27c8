package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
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

import backend.BackendServer;
import cartoondownload.CartoonDownloadItem;
import cartoondownload.CartoonDownloadManager;
import cartoondownload.DownloadTask2;

/**
 * Buying comic chapters: chapters picked in the download grid lead to the fee screen with the
 * batch order page for them. Deleting: chapters picked on the downloaded page are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCartoonDownloadTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        ShadowStatFs.registerStats(SDCARD.getStorageDir(), 100000, 100000, 100000);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedChaptersOpenTheFeeScreenWithTheirOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoonDownload.class)
                .putExtra("bookId", "10006").putExtra("toType", 0);
        ActivityCartoonDownload screen = Robolectric.buildActivity(ActivityCartoonDownload.class, intent).setup().get();
        final GridView grid = screen.findViewById(R.id.cartoon_download_gv);
        Await.until(() -> grid.getAdapter().getCount() == 25);

        grid.performItemClick(null, 4, 5);
        grid.performItemClick(null, 6, 7);
        screen.findViewById(R.id.cartoon_download_start_layout).performClick();

        Intent fee = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.torbedor.iReader.online.ui.ActivityReFee", fee.getComponent().getClassName());
        String url = fee.getStringExtra("url");
        assertTrue(url, url.contains("ca=Order_Batch.Index") && url.contains("bid=10006") && url.contains("chapters=5,7"));
    }

    @Test
    public void pickedDownloadedChaptersAreDeleted() throws Exception {
        ArrayList<DownloadTask2> tasks = new ArrayList<DownloadTask2>();
        for (int chapter = 2; chapter <= 3; chapter++) {
            tasks.add(CartoonDownloadManager.getInstance().createTask("10006", chapter, "",
                    "http://cps.reader.example/cps/v1/downloadChapter?bookId=10006&chapId=" + chapter));
        }
        CartoonDownloadManager.getInstance().addTasks("10006", tasks);
        Await.until(() -> FILE.isExist(file(2)) && FILE.isExist(file(3)) && CartoonDownloadManager.getInstance().getTaskCount("10006") == 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoonDownload.class)
                .putExtra("bookId", "10006").putExtra("toType", 1);
        final ActivityCartoonDownload screen = Robolectric.buildActivity(ActivityCartoonDownload.class, intent).setup().get();
        screen.findViewById(R.id.cartoon_download_edit).performClick();
        View chapter2 = Await.until(() -> {
            shadowOf(screen.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // the view of the downloaded chapter 2 in the page's list
            return Views.first(screen.getWindow().getDecorView(), View.class, v -> v.getTag(R.id.tag_key) instanceof CartoonDownloadItem
                    && ((CartoonDownloadItem) v.getTag(R.id.tag_key)).chapterId == 2);
        });
        chapter2.performClick();
        screen.findViewById(R.id.cartoon_download_start_all).performClick();
        shadowOf(screen.getMainLooper()).idle();
        ((ButtonDialog) ShadowDialog.getLatestDialog()).getButtonGroup().getLayout().getChildAt(1).performClick();

        Await.until(() -> !FILE.isExist(file(2)));
        assertTrue(FILE.isExist(file(3)));
    }

    private static String file(int chapter) {
        return PATH.getChapterFilePath("10006", String.valueOf(chapter));
    }
}
