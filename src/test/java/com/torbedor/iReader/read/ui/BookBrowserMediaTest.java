package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import webserver.HostConfig;

/** Audio and links inside a book's pages, as the engine reports taps on them. */
@RunWith(RobolectricTestRunner.class)
public class BookBrowserMediaTest {

    @Test
    public void audioPlaysInItsPanelAndALinkOpensInTheBrowser() throws Exception {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
        Activity_BookBrowser_TXT reader = BookBrowserTxtTest.open(BookBrowserTxtTest.putBook("Song Book"));
        // the book's own resource server hands the player the audio file
        HostConfig.getInstance().setSource(reader.book.getBookPath(), 0);
        Uri song = Uri.parse(HostConfig.getInstance().getHost() + "/?path=" + Util.urlEncode("audio/song.mp3"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(reader, song), new ShadowMediaPlayer.MediaInfo(3000, 0));

        reader.mHandler.obtainMessage(90029, new JNIMessageStrs("audio/song.mp3", null)).sendToTarget();
        BookBrowserTxtTest.idle();
        assertNotNull(reader.getWindow().getDecorView().findViewById(2701234));

        reader.mHandler.obtainMessage(90026, new JNIMessageStrs("www.example.org/map", null)).sendToTarget();
        BookBrowserTxtTest.idle();
        Intent link = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.example.org/map", link.getDataString());
    }
}
