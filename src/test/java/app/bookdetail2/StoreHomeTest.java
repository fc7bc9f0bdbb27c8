package app.bookdetail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.nativeBookStore.helper.StoreDataHelper;
import com.torbedor.iReader.nativeBookStore.ui.view.BannerLayout;
import com.torbedor.iReader.nativeBookStore.ui.view.CommonItemView;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.online.ui.CustomWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/**
 * The home screen's store tab shows the channel tabs the server sends and fills the first channel
 * with its sections; the comics tab does the same with the comics channels.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HomeActivity openHome(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void storeTabShowsChannelTabsAndTheFirstChannel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("shake_to_book_store", true);
        HomeActivity home = openHome(intent);
        final HomePageFragment store = (HomePageFragment) home.getSupportFragmentManager().findFragmentByTag("HomePageFragment");

        Await.until(() -> store.tabLayout.getTabCount() == 5);
        assertEquals("Featured", store.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Chat stories", store.tabLayout.getTabAt(3).getText().toString());
        final ChannelFragment featured = (ChannelFragment) store.pagerAdapter.instantiateItem(store.viewPager, 0);
        // banner, title bar + row of books, title bar + one row per ranked book
        Await.until(() -> featured.adapter.getItemCount() >= 4);
    }

    /** The section rows of a channel, as laid out under its banner: the bar of the named section. */
    static TextView shownBar(View tab, String name) {
        return Views.first(tab, TextView.class, v -> v.isShown() && name.equals(v.getText().toString())
                && v.getId() == com.jhq.fenai.R.id.tv_store_item_bar);
    }

    /**
     * A book's detail as a reader reaches it: the tab (store or comics), then the book's row (its
     * file under the books folder) in the first channel's ranking.
     */
    public static BookDetailFragment openDetail(final HomeActivity home, int tab, final String file) throws Exception {
        home.findViewById(tab).performClick();
        final Fragment page = Await.until(() -> home.getSupportFragmentManager().findFragmentByTag(
                tab == com.jhq.fenai.R.id.home_store ? "HomePageFragment" : "CartoonHomeFragment"));
        final RecyclerView list = (RecyclerView) Await.until(() -> shownBar(page.getView(), "Most read")).getParent().getParent();
        View row = Await.until(() -> {
            View shown = Views.first(list, CommonItemView.class, v -> (PATH.getBooksDir() + file).equals(v.getTag()));
            if (shown == null) {
                list.scrollBy(0, 200);
            }
            return shown;
        });
        Thread.sleep(600); // the store drops a tap within 500 ms of the previous one
        row.performClick();
        final BookDetailFragment detail = Await.until(() -> (BookDetailFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookDetailFragment).findFirst().orElse(null));
        // the buttons show once the detail has arrived (until then a tap finds no book)
        Await.until(() -> detail.getView().findViewById(com.jhq.fenai.R.id.book_detail_add_bookshelf).isShown());
        return detail;
    }

    /** The store tab's first channel lays out its section rows under the banner, the same as the comics tab. */
    @Test
    public void storeAndComicsTabsShowTheSectionRowsUnderTheBanner() throws Exception {
        final HomeActivity home = openHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(com.jhq.fenai.R.id.home_store).performClick();
        final HomePageFragment store = Await.until(() -> (HomePageFragment) home.getSupportFragmentManager().findFragmentByTag("HomePageFragment"));
        TextView bar = Await.until(() -> shownBar(store.getView(), "Most read"));
        // each book of the ranking gets its row
        RecyclerView list = (RecyclerView) bar.getParent().getParent();
        assertTrue(list.getChildCount() > 4);

        home.findViewById(com.jhq.fenai.R.id.home_found).performClick();
        final CartoonHomeFragment comics = Await.until(() -> (CartoonHomeFragment) home.getSupportFragmentManager().findFragmentByTag("CartoonHomeFragment"));
        Await.until(() -> shownBar(comics.getView(), "New and noted"));
    }

    /**
     * The featured channel's first banner opens the web store's reading history, whose script keeps
     * the books it is shown and reads them back a page at a time.
     */
    @Test
    public void webStoreHistoryPageReadsBackTheBooksItKept() throws Exception {
        final HomeActivity home = openHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(com.jhq.fenai.R.id.home_store).performClick();
        final HomePageFragment store = Await.until(() -> (HomePageFragment) home.getSupportFragmentManager().findFragmentByTag("HomePageFragment"));
        final ViewPager banner = (ViewPager) Await.until(() -> Views.first(store.getView(), BannerLayout.class, View::isShown)).getChildAt(0);
        Await.until(() -> Views.first(banner, ImageView.class, v -> v.getWidth() > 0 && v.getLeft() == banner.getScrollX())).performClick();

        Intent web = Await.until(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("/history.php"));
        ActivityWeb page = Robolectric.buildActivity(ActivityWeb.class, web).setup().get();
        JavascriptAction js = (JavascriptAction) shadowOf(page.getWebView2()).getJavascriptInterface(CustomWebView.JS_NAME);
        js.addHistory("10001", 100);
        js.addHistory("10002", 100);
        String first = js.getHistoryList(1, 10);
        assertTrue(first, first.matches("\\d+,10002\\|\\d+,10001"));
        assertEquals("", js.getHistoryList(2, 10));
    }

    @Test
    public void storedPopUpAdShowsAndOpensItsLink() throws Exception {
        StoreDataHelper.getInstance().put("data", "{\"img_url\":\"" + server.baseUrl() + "/cover/10001.png\",\"jump_url\":\"native://bookdetail?id=10004&name=Iron%20Gate\","
                + "\"start_time\":\"2020-01-01 00:00:00\",\"end_time\":\"2099-12-31 23:59:59\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("shake_to_book_store", true);
        HomeActivity home = openHome(intent);
        final HomePageFragment store = (HomePageFragment) home.getSupportFragmentManager().findFragmentByTag("HomePageFragment");

        final View ad = Await.until(() -> store.popAdView == null ? null : store.popAdView.findViewById(com.jhq.fenai.R.id.iv_store_ad));
        Thread.sleep(600);
        ad.performClick();
        Await.until(() -> server.log.toString().contains("/store/book/detail?book_id=10004"));
        assertEquals("", StoreDataHelper.getInstance().getString("data", null));
    }

    /** A store whose server lists no channels opens its tab without any. */
    @Test
    public void storeTabOpensWhenTheServerListsNoChannels() throws Exception {
        server.get("/store/index", r -> BackendServer.ok(java.util.Collections.singletonMap("nav", new java.util.ArrayList<Object>())));
        final HomeActivity home = openHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(com.jhq.fenai.R.id.home_store).performClick();
        final HomePageFragment store = Await.until(() -> (HomePageFragment) home.getSupportFragmentManager().findFragmentByTag("HomePageFragment"));
        Await.until(() -> store.presenter.getData() != null);
        assertEquals(0, store.tabLayout.getTabCount());
    }

    /** An ad stored for next year's first day is neither shown nor dropped by the store before its time. */
    @Test
    public void storedPopUpAdOfNextYearStaysStored() throws Exception {
        int next = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        String ad = "{\"img_url\":\"" + server.baseUrl() + "/cover/10001.png\",\"jump_url\":\"native://bookdetail?id=10004&name=Iron%20Gate\","
                + "\"start_time\":\"" + next + "-01-01 00:00:00\",\"end_time\":\"" + next + "-01-01 23:59:59\"}";
        StoreDataHelper.getInstance().put("data", ad);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("shake_to_book_store", true);
        HomeActivity home = openHome(intent);
        HomePageFragment store = (HomePageFragment) home.getSupportFragmentManager().findFragmentByTag("HomePageFragment");

        assertTrue(store.isResumed());
        assertNull(store.popAdView);
        assertEquals(ad, StoreDataHelper.getInstance().getString("data", null));
    }

    @Test
    public void comicsTabShowsTheComicsChannels() throws Exception {
        final HomeActivity home = openHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(com.jhq.fenai.R.id.home_found).performClick();
        final CartoonHomeFragment comics = Await.until(() -> (CartoonHomeFragment) home.getSupportFragmentManager().findFragmentByTag("CartoonHomeFragment"));

        Await.until(() -> comics.tabLayout.getTabCount() == 2);
        assertEquals("Comics", comics.tabLayout.getTabAt(0).getText().toString());
    }

    /** A channel's own page, as a native://channel link opens it. */
    private static ActivityController<BookStoreMainActivity> channelPage() {
        Bundle args = new Bundle();
        args.putString(ChannelFragment.KEY_ID, "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStoreMainActivity.class)
                .putExtra("type", BookStoreFragmentManager.FRAGMENT_STORE_CHANNEL).putExtra("bundle", args);
        return Robolectric.buildActivity(BookStoreMainActivity.class, intent);
    }

    private static View shown(View root, int id) {
        return Views.first(root, View.class, v -> v.getId() == id && v.isShown());
    }

    /** A channel that asks for authorisation shows its auth page each time it asks, also after an error page hid it. */
    @Test
    public void aChannelShowsItsAuthPageAgainAfterAnError() throws Exception {
        final AtomicInteger loads = new AtomicInteger();
        // the first and the third load ask for authorisation (code 100015), the second fails
        server.get("/store/channel", r -> loads.incrementAndGet() == 2 ? BackendServer.fail(1, "busy") : BackendServer.fail(100015, "auth"));
        ActivityController<BookStoreMainActivity> page = channelPage().setup();
        final View window = page.get().getWindow().getDecorView();
        Views.touch(Await.until(() -> shown(window, com.jhq.fenai.R.id.tv_store_auth)));
        // back from the auth page, the channel loads again
        page.pause().resume();
        final View retry = Await.until(() -> shown(window, com.jhq.fenai.R.id.online_error_btn_retry));
        Views.touch(retry);
        Await.until(() -> loads.get() == 3 && !retry.isShown());
        assertNotNull(shown(window, com.jhq.fenai.R.id.tv_store_auth));
    }

    /** A channel with the VIP row reloads when the account changes, and no longer once its page is closed. */
    @Test
    public void aClosedChannelPageNoLongerReloadsWhenTheAccountChanges() throws Exception {
        final AtomicInteger loads = new AtomicInteger();
        server.get("/store/channel", r -> {
            loads.incrementAndGet();
            return BackendServer.ok(Collections.singletonMap("data", Collections.singletonList(Collections.singletonMap("type", "vip"))));
        });
        ActivityController<BookStoreMainActivity> page = channelPage().setup();
        final View window = page.get().getWindow().getDecorView();
        final View row = Await.until(() -> shown(window, com.jhq.fenai.R.id.store_vip_action));
        Account.getInstance().login("reader7", "0", "Reader Seven", "token7");
        // the reload shows the channel's rows anew
        Await.until(() -> {
            View now = shown(window, com.jhq.fenai.R.id.store_vip_action);
            return loads.get() >= 2 && now != null && now != row;
        });
        page.pause().stop().destroy();
        int before = loads.get();

        Account.getInstance().login("reader8", "0", "Reader Eight", "token8");
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, loads.get());
    }

    /** A channel page closed before it was ever shown closes without a fault. */
    @Test
    public void aChannelPageClosedBeforeItShowsCloses() {
        assertTrue(channelPage().create().destroy().get().isDestroyed());
    }
}
