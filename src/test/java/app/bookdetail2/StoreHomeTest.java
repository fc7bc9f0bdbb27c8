package app.bookdetail2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.nativeBookStore.helper.StoreDataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void comicsTabShowsTheComicsChannels() throws Exception {
        final HomeActivity home = openHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(com.jhq.fenai.R.id.home_found).performClick();
        final CartoonHomeFragment comics = Await.until(() -> (CartoonHomeFragment) home.getSupportFragmentManager().findFragmentByTag("CartoonHomeFragment"));

        Await.until(() -> comics.tabLayout.getTabCount() == 2);
        assertEquals("Comics", comics.tabLayout.getTabAt(0).getText().toString());
    }
}
