package com.torbedor.iReader.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.UI.ActivityPluginMain;
import com.torbedor.iReader.account.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackendServer;

/**
 * Reading a PDF needs the PDF plug-in: without it the app opens the plug-in screen, which downloads
 * the package from the server; the package is not signed with the maker's key, so the install
 * refuses it and the plug-in stays uninstalled.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginPdfTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thePdfPlugInIsDownloadedAndItsUnsignedPackageRefused() throws Exception {
        assertFalse(PluginManager.isInstall("pluginwebdiff_pdf"));
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openPdfPlugin(shelf);
        Intent next = shadowOf(shelf).getNextStartedActivity();
        Robolectric.buildActivity(ActivityPluginMain.class, next).setup();

        final String zip = PluginUtil.getZipPath("pluginwebdiff_pdf");
        final AbsPlugin pdf = PluginFactory.createPlugin("pluginwebdiff_pdf");
        Await.until(() -> {
            DownloadInfo info = DownloadManager.getInstance().getInfo(zip);
            return server.log.toString().contains("GET /zyhw/res/pluginwebdiff_pdf.zip")
                    && info != null && info.fileInfo.status == 0 && !PluginInstaller.getInstance().isInstalling(pdf);
        });
        assertTrue(new File(zip).length() > 0);
        assertFalse(PluginManager.isInstall("pluginwebdiff_pdf"));
    }
}
