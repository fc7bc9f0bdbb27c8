package com.torbedor.iReader.fileDownload.UI;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.account.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackendServer;

/** "Download more fonts": the font screen loads the server's font list and downloads a font. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAllFontTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static DownloadInfo listed(String name) {
        java.util.List<DownloadInfo> fonts = DownloadManager.getInstance().getInfosByType(1);
        for (DownloadInfo info : fonts == null ? new java.util.ArrayList<DownloadInfo>() : fonts) {
            if (name.equals(info.name)) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void aFontFromTheServersListIsDownloadedIntoTheFontFolder() throws Exception {
        ActivityAllFont screen = Robolectric.buildActivity(ActivityAllFont.class).setup().get();
        screen.onLoadMore(0); // the "more fonts" footer of the first page
        final DownloadInfo song = Await.until(() -> listed("Song Light"));
        boolean onPage = false;
        for (DownloadInfo row : screen.getPageFonts(0)) {
            onPage |= "Song Light".equals(row.name);
        }
        assertEquals(true, onPage);

        DownloadManager.getInstance().pause(song.fileInfo.savePath); // what a tap on the row does
        final File font = new File(FileDownloadConfig.getFontFilePath(song.fileName));
        Await.until(() -> font.exists() && song.fileInfo.status == 4);
        assertEquals(48 * 1024, font.length());
    }

    @Test
    public void theReadersFontPanelShowsThePagesWithoutATitle() {
        ActivityAllFontDialog panel = Robolectric.buildActivity(ActivityAllFontDialog.class).setup().get();
        assertEquals(View.GONE, panel.findViewById(R.id.public_title).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tablayout_below_line).getVisibility());
        assertEquals(2, panel.adapter.getCount());
    }
}
