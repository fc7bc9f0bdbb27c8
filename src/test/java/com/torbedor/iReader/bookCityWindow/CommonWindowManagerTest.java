package com.torbedor.iReader.bookCityWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.CustomWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/** A store page's script opens a pop-up web window over the page and closes it again. */
@RunWith(RobolectricTestRunner.class)
public class CommonWindowManagerTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static CommonWindow find(View view) {
        if (view instanceof CommonWindow) {
            return (CommonWindow) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CommonWindow w = find(((ViewGroup) view).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void pageScriptOpensAndClosesAWindow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOnline.class)
                .putExtra("url", "http://abs.bookstore.example/site/app/app.php?ca=Store.Index")
                .putExtra("isload", true);
        ActivityOnline page = Robolectric.buildActivity(ActivityOnline.class, intent).setup().get();
        JavascriptAction js = (JavascriptAction) shadowOf(page.getWebView2()).getJavascriptInterface(CustomWebView.JS_NAME);
        String gift = server.baseUrl() + "/site/app/app.php?ca=Gift.Window";

        js.modal_dialog("{\"url\":\"" + gift + "\",\"title\":\"Gift\",\"showCloseBtn\":true}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CommonWindow window = find(page.getWindow().getDecorView());
        assertFalse(CommonWindowManager.getInstance().isEmpty());
        assertTrue(window.isShown());
        assertEquals(gift, shadowOf(window.getWebView()).getLastLoadedUrl());

        js.modal_dialog_close("{\"callback\":\"giftClosed\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(CommonWindowManager.getInstance().isEmpty());
        assertEquals("javascript:giftClosed()", shadowOf(page.getWebView2()).getLastLoadedUrl());
    }
}
