package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.SdCard;
import com.torbedor.iReader.account.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;

/** Checking for an update finds the server's newer release; "update now" downloads its package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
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
    public void aNewerReleaseIsFoundAndItsPackageDownloaded() throws Exception {
        UpdateManager.checkUpdate();
        Await.until(() -> UpdateManager.hasNewVersion());

        UpdateManager.handleDownloadStatus(RuntimeEnvironment.getApplication());
        final String apk = UpdateManager.getDownloadFilePath();
        assertTrue(apk.endsWith("ireader_3.5.0.apk"));
        Await.until(() -> {
            DownloadInfo info = DownloadManager.getInstance().getInfo(apk);
            return info != null && info.fileInfo.status == 4;
        });
        assertEquals(128 * 1024, new File(apk).length());
    }
}
