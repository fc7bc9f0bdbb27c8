package com.torbedor.iReader.fileDownload.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import backend.BackendServer;
import web.bridge.DownloadJsCallback;

/** Recommended apps: a page offers an app (JS addSoft) and the app downloads it from the server. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadManagerTest {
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

    @Test
    public void anAppAPageOffersIsDownloaded() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject app = new JSONObject()
                .put("Url", "http://abs.pageturnm.example/zyhw/res/reader_helper.apk")
                .put("FileName", "reader_helper.apk")
                .put("Name", "Reader Helper")
                .put("ShowSize", "96K")
                .put("ApkPackageName", "com.example.readerhelper");
        new DownloadJsCallback().handleAppAction(page, null, "addSoft", app);

        final String path = FileDownloadConfig.getDownloadPath("reader_helper.apk");
        DownloadInfo done = Await.until(() -> {
            DownloadInfo i = DownloadManager.getInstance().getInfo(path);
            return i != null && i.fileInfo.status == 4 ? i : null;
        });
        assertEquals("Reader Helper", done.name);
        assertEquals(96 * 1024, new File(path).length());
        assertTrue(server.log.toString().contains("GET /zyhw/res/reader_helper.apk"));
    }

    @Test
    public void aLargeAppOfferedOverMobileDataWithNoScreenUpIsNotFetchedUnasked() throws Exception {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject app = new JSONObject()
                .put("Url", "http://abs.pageturnm.example/zyhw/res/reader_atlas.apk")
                .put("FileName", "reader_atlas.apk")
                .put("Name", "Reader Atlas")
                .put("ShowSize", "12M")
                .put("ApkPackageName", "com.example.readeratlas");
        new DownloadJsCallback().handleAppAction(page, null, "addSoft", app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.log.toString().contains("reader_atlas.apk"));
    }
}
