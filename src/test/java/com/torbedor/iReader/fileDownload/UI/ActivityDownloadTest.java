package com.torbedor.iReader.fileDownload.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.SdCard;
import com.torbedor.iReader.account.Await;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackendServer;
import web.bridge.DownloadJsCallback;

/** The downloads screen: a finished app download is listed as downloaded and its menu deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDownloadTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        SdCard.mount();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Rows of the "Downloaded" group showing the name. */
    private static int downloadedRows(ActivityDownload screen, String name) {
        int found = 0;
        for (int g = 0; g < screen.adapter.getGroupCount(); g++) {
            boolean downloaded = ((ActivityDownload.DownloadGroup) screen.adapter.getGroup(g)).status == 2;
            for (int c = 0; c < screen.adapter.getChildrenCount(g); c++) {
                if (downloaded && name.equals(((DownloadInfo) screen.adapter.getChild(g, c)).name)) {
                    found++;
                }
            }
        }
        return found;
    }

    @Test
    public void aFinishedDownloadIsListedAndItsMenuDeletesIt() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new DownloadJsCallback().handleAppAction(page, null, "addSoft", new JSONObject()
                .put("Url", "http://abs.pageturnm.example/zyhw/res/quick_dict.apk")
                .put("FileName", "quick_dict.apk")
                .put("Name", "Quick Dictionary")
                .put("ShowSize", "80K"));
        final String path = FileDownloadConfig.getDownloadPath("quick_dict.apk");
        final DownloadInfo app = Await.until(() -> {
            DownloadInfo i = DownloadManager.getInstance().getInfo(path);
            return i != null && i.fileInfo.status == 4 ? i : null;
        });

        ActivityLauncher.openDownloadActivity(page, null);
        ActivityDownload screen = Robolectric.buildActivity(ActivityDownload.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(1, downloadedRows(screen, "Quick Dictionary"));

        // the row's long-press menu offers "delete file"
        new PluginActionAListener(screen, app).onItemClick(null, null, 0, R.string.market_delete_file);
        assertEquals(0, downloadedRows(screen, "Quick Dictionary"));
        assertFalse(new File(path).exists());
        assertNull(DownloadManager.getInstance().getInfo(path));
    }
}
