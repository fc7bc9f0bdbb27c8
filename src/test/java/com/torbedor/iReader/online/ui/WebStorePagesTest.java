package com.torbedor.iReader.online.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.plugin.PluginFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/**
 * Web store pages open in their web view from the stand-in server: the URL the app asks for is
 * loaded there with its parameters and the user's.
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
    public void theTaskAndGiftCentrePagesShowTheUsersTasksAndGifts() throws Exception {
        Account.getInstance().login("reader6", "0", "Reader", "token6");
        Map<String, Object> claimed = new HashMap<String, Object>();
        claimed.put("user_name", "reader6");
        claimed.put("task_id", 1);
        claimed.put("gift_id", 11);
        server.store.add("task_draws", claimed);

        String tasks = shown("http://abs.bookstore.example/site/app/app.php?ca=Task.Index&key=T1");
        assertTrue(tasks, tasks.contains("Read for 10 minutes") && tasks.contains("10 experience: claimed")
                && tasks.contains("5 coins: ready to claim") && tasks.contains("30 coins: 2 of 3"));
        String gifts = shown("http://abs.bookstore.example/site/app/app.php?ca=User_GiftCenter.Index");
        assertTrue(gifts, gifts.contains("10 experience from Read for 10 minutes") && !gifts.contains("5 coins"));
    }

    /** The page the web screen opened on url loads from the server (as its web view would). */
    private String shown(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOnline.class).putExtra("url", url).putExtra("isload", true);
        ActivityOnline page = Robolectric.buildActivity(ActivityOnline.class, intent).setup().get();
        String loaded = shadowOf(page.getWebView2()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.baseUrl() + url.substring(url.indexOf("/site/"))) && loaded.contains("usr=reader6"));
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(loaded).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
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
