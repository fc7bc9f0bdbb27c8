package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import backend.BackendServer;

/**
 * Buying comic chapters: chapters picked in the download grid lead to the fee screen with the
 * batch order page for them.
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
}
