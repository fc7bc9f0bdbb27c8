package com.torbedor.iReader.online.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.plugin.PluginFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Web store pages open in their web view from the stand-in server: the URL the app asks for is
 * loaded there with its parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class WebStorePagesTest {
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
    public void taskCentrePageLoadsFromTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOnline.class)
                .putExtra("url", "http://abs.bookstore.example/site/app/app.php?ca=Task.Index&key=T1")
                .putExtra("isload", true);
        ActivityOnline page = Robolectric.buildActivity(ActivityOnline.class, intent).setup().get();

        String loaded = shadowOf(page.getWebView2()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.baseUrl() + "/site/app/app.php?ca=Task.Index&key=T1"));
    }

    /**
     * The reader looks a word up on an outside site, which the host setting leaves alone.
     */
    @Test
    public void dictionaryPageOpensFromTheReader() {
        String url = "https://www.google.com/search?&as_epq=river";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDictOnline.class).putExtra("url", url);
        ActivityDictOnline dict = Robolectric.buildActivity(ActivityDictOnline.class, intent).setup().get();

        assertEquals(url, shadowOf(dict.getWebView2()).getLastLoadedUrl());
    }

    /**
     * The search icon of a store page loads the search plug-in; the app ships none, so nothing
     * starts until the plug-in is installed.
     */
    @Test
    public void searchWaitsForTheSearchPlugin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOnline.class)
                .putExtra("url", "http://abs.bookstore.example/site/app/app.php?ca=Store.Index")
                .putExtra("isload", true);
        ActivityOnline page = Robolectric.buildActivity(ActivityOnline.class, intent).setup().get();

        page.searchIcon.performClick();
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertFalse(PluginFactory.createPlugin("pluginweb_search_fenai").isInstall(0, false));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
