package app.bookdetail2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.home.HomeActivity;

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
    public void comicsTabShowsTheComicsChannels() throws Exception {
        final HomeActivity home = openHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(com.jhq.fenai.R.id.home_found).performClick();
        final CartoonHomeFragment comics = Await.until(() -> (CartoonHomeFragment) home.getSupportFragmentManager().findFragmentByTag("CartoonHomeFragment"));

        Await.until(() -> comics.tabLayout.getTabCount() == 2);
        assertEquals("Comics", comics.tabLayout.getTabAt(0).getText().toString());
    }
}
