package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ReadTabs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bookdetail.ChapterAdapter;
import app.bookdetail2.StoreHomeTest;
import backend.BackendServer;

/**
 * Reading a comic of the stand-in server: its chapter's pages come up in the pager (or the list
 * when the scroll was chosen), a tap in the middle opens the reading menu, whose settings turn the
 * pages into the scroll and open the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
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

    private ActivityController<ActivityCartoon> controller;

    private ActivityCartoon open(int chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoon.class)
                .putExtra("cartoonId", "10006").putExtra("paintId", chapter).putExtra("pageId", 1);
        controller = Robolectric.buildActivity(ActivityCartoon.class, intent).setup();
        return controller.get();
    }

    /** The next screen of that class the app started, or null. */
    private static Intent started(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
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
        shadowOf(reader.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // the panel's second tab: page mode, landscape and full screen
        ReadTabs.tap(reader.settingWindow, 1);
        for (int id : new int[]{R.id.cartoon_menu_page_h, R.id.adjust_screen_rl, R.id.cartoon_immersive_content}) {
            Views.roomy(reader.settingWindow.findViewById(id));
        }
        boolean immersive = ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
        reader.settingWindow.findViewById(R.id.cartoon_immersive_content).performClick();
        assertEquals(!immersive, ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive);
        reader.settingWindow.findViewById(R.id.cartoon_menu_page_h).performClick();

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

    /** The comics tab, the comic's page, its Read tapped by a finger: the comic opens, the chapter it opens on showing its pages. */
    @Test
    public void theComicsReadOpensTheComic() throws Exception {
        onWifi();
        IMenu.MENU_HEAD_HEI = 24;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        View detail = StoreHomeTest.openDetail(home, R.id.home_found, "Paper Comets.epub").getView();
        Thread.sleep(600);
        Views.touch(detail.findViewById(R.id.book_detail_read_now));
        Intent opened = Await.until(() -> started(ActivityCartoon.class));
        assertEquals("10006", opened.getStringExtra("cartoonId"));
        controller = Robolectric.buildActivity(ActivityCartoon.class, opened).setup();
        final ViewGroup pager = controller.get().findViewById(R.id.cartoon_content_vp);
        assertEquals(opened.getIntExtra("paintId", 0), Await.until(() -> shownPage(pager)).getChapterId());
    }

    /**
     * A chapter past the free ones that isn't bought: the service refuses its pages, none shows,
     * and the decoder's charge answer opens the fee screen once, on the chapter's price; bought with
     * coins there, the chapter's pages come.
     */
    @Test
    public void anUnboughtChapterIsBoughtOnTheFeeScreen() throws Exception {
        onWifi();
        Map<String, Object> u = new HashMap<String, Object>();
        u.put("name", "reader9");
        u.put("coins", 12);
        Map<String, Object> user = server.store.add("users", u);
        Account.getInstance().login("reader9", "0", "Reader Nine", "token9");
        // the comics tab, the comic's page, its chapter list, chapter 6
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        View detail = StoreHomeTest.openDetail(home, R.id.home_found, "Paper Comets.epub").getView();
        ((TabLayout) detail.findViewById(R.id.book_detail_content_tab_layout)).getTabAt(1).select();
        final ViewPager tabs = Views.first(detail, ViewPager.class, v -> true);
        TextView chapter = Await.until(() -> {
            // the chapters load once the pager's scroll to the tab comes to rest (frames drawn)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            tabs.computeScroll();
            RecyclerView list = Views.first(tabs, RecyclerView.class, v -> v.getAdapter() instanceof ChapterAdapter);
            TextView shown = Views.first(tabs, TextView.class, v -> v.isShown() && "Chapter 6".equals(v.getText().toString()));
            if (shown == null && list != null) {
                list.scrollBy(0, 100);
            }
            return shown;
        });
        Thread.sleep(600);
        ((View) chapter.getParent()).performClick();
        Intent opened = Await.until(() -> started(ActivityCartoon.class));
        controller = Robolectric.buildActivity(ActivityCartoon.class, opened).setup();
        final ActivityCartoon reader = controller.get();
        final ViewGroup pager = reader.findViewById(R.id.cartoon_content_vp);
        Intent fee = Await.until(() -> started(ActivityFee.class));
        assertTrue(server.log.toString().contains("/download/drm/ebkdrm/pinklove?book_id=10006&chapter_id=6"));
        assertEquals(null, shownPage(pager));
        // the other refused pages open no second fee screen
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(null, started(ActivityFee.class));

        controller.pause();
        ActivityController<ActivityFee> feeScreen = Robolectric.buildActivity(ActivityFee.class, fee).setup();
        ActivityFee screen = feeScreen.get();
        String page = shadowOf(screen.getWebView2()).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Price: 2 coins") && page.contains("Your coins: 12"));
        // the page's buy link, as the web view follows it, and the bought page's script
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(link.find());
        String bought = new Scanner(new java.net.URL(link.group(1)).openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher order = Pattern.compile("do_command\\('(.*)'\\)").matcher(bought);
        assertTrue(bought, order.find());
        ((JavascriptAction) shadowOf(screen.getWebView2()).getJavascriptInterface(CustomWebView.JS_NAME)).do_command(order.group(1));
        Await.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(10, user.get("coins"));

        feeScreen.pause().stop().destroy();
        shadowOf(reader).receiveResult(fee, Activity.RESULT_OK, null);
        controller.resume();
        CartoonPageView shown = Await.until(() -> shownPage(pager));
        assertEquals(6, shown.getChapterId());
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
