package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.iReader.online.ui.ActivityFee;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendServer;

/**
 * Reading a comic of the stand-in server: its chapter's pages come up in the pager (or the list
 * when the scroll was chosen), a tap in the middle opens the reading menu, whose settings turn the
 * pages into the scroll and open the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCartoonTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
    }

    private static void onWifi() {
        onNetwork(ConnectivityManager.TYPE_WIFI);
    }

    private static void onNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityCartoon open(int chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoon.class)
                .putExtra("cartoonId", "10006").putExtra("paintId", chapter).putExtra("pageId", 1);
        return Robolectric.buildActivity(ActivityCartoon.class, intent).setup().get();
    }

    private static CartoonPageView shownPage(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            CartoonPageView page = (CartoonPageView) content.getChildAt(i);
            if (page.getPageBitmap() != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void comicPagesComeFromTheServerAndATapOpensTheMenu() throws Exception {
        onWifi();
        final ActivityCartoon reader = open(2);
        final ViewGroup pager = reader.findViewById(R.id.cartoon_content_vp);

        CartoonPageView page = Await.until(() -> shownPage(pager));
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, page.getChapterId());
        assertEquals(2, reader.reader.getChapterId());
        assertTrue(server.log.toString().contains("/cps/v1/getChapterInfo"));

        openMenu(reader, pager);
    }

    private static void openMenu(final ActivityCartoon reader, ViewGroup pager) throws Exception {
        long now = SystemClock.uptimeMillis();
        int x = pager.getWidth() / 2;
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(reader.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(Await.until(() -> reader.mControl.isShowing(900000000)));
    }

    /** The menu's settings item opens the settings screen (its catalogue and brightness: ui.window.CartoonWindowsTest). */
    @Test
    public void theMenusSettingsItemOpensTheSettingsScreen() throws Exception {
        onWifi();
        final ActivityCartoon reader = open(2);
        final ViewGroup pager = reader.findViewById(R.id.cartoon_content_vp);
        Await.until(() -> shownPage(pager));

        openMenu(reader, pager);
        reader.readWindow.findViewById(2).performClick();
        shadowOf(reader.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Intent settings = shadowOf(reader).getNextStartedActivity();
        assertEquals(ActivitySettingCartoon.class.getName(), settings.getComponent().getClassName());
    }

    /** The page-mode row of the menu's settings panel turns the pages into the vertical scroll. */
    @Test
    public void theSettingsPanelTurnsPagesIntoTheScroll() throws Exception {
        onWifi();
        final ActivityCartoon reader = open(2);
        final ViewGroup pager = reader.findViewById(R.id.cartoon_content_vp);
        Await.until(() -> shownPage(pager));
        assertTrue(CartoonHelper.isPageMode(reader.cartoonMode));

        openMenu(reader, pager);
        reader.readWindow.findViewById(1).performClick();
        View row = Await.until(() -> {
            shadowOf(reader.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            reader.settingWindow.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            return reader.settingWindow.findViewById(R.id.cartoon_menu_page_h);
        });
        row.performClick();

        assertTrue(CartoonHelper.isScrollMode(reader.cartoonMode));
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.cartoon_content_lv).getVisibility());
    }

    @Test
    public void aChosenScrollShowsThePagesInTheList() throws Exception {
        onWifi();
        CartoonHelper.saveViewMode(true, 0, CartoonHelper.VIEW_SCROLL_PORTRAIT);
        ActivityCartoon reader = open(1);
        final ViewGroup list = reader.findViewById(R.id.cartoon_content_lv);

        assertNotNull(Await.until(() -> shownPage(list)));
        assertEquals(View.GONE, reader.findViewById(R.id.cartoon_content_vp).getVisibility());
    }

    /**
     * A chapter past the free ones that isn't bought: the service refuses its pages, none shows,
     * and the decoder's charge answer opens the fee screen.
     */
    @Test
    public void anUnboughtChapterOpensTheFeeScreen() throws Exception {
        onWifi();
        final ActivityCartoon reader = open(6);
        Intent fee = Await.until(() -> shadowOf(reader).peekNextStartedActivity());
        assertEquals(ActivityFee.class.getName(), fee.getComponent().getClassName());
        assertTrue(server.log.toString().contains("/download/drm/ebkdrm/pinklove?book_id=10006&chapter_id=6"));
        assertEquals(null, shownPage((ViewGroup) reader.findViewById(R.id.cartoon_content_vp)));
    }

    /** On a mobile network the reader asks before it loads pages, and loads them once allowed. */
    @Test
    public void onAMobileNetworkPagesWaitForTheReadersYes() throws Exception {
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        // A chapter no other test has loaded: saved pages are shown without the network.
        final ActivityCartoon reader = open(3);
        final ViewGroup pager = reader.findViewById(R.id.cartoon_content_vp);
        Await.until(() -> {
            shadowOf(reader.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return reader.netTipDialog != null && reader.netTipDialog.isShowing();
        });
        assertEquals(null, shownPage(pager));

        new ReadTipClickListener(reader).onCompoundChangeListener(null, null, 1, null);

        assertNotNull(Await.until(() -> shownPage(pager)));
        assertTrue(CartoonHelper.isNetworkPromptEnable());
    }
}
