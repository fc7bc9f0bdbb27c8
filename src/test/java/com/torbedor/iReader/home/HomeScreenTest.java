package com.torbedor.iReader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.WeixinIntentHandler;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.online.ui.ActivityOnline;

import com.torbedor.iReader.home.view.ReadPointNavigationView;
import com.torbedor.iReader.home.view.RegisterGiftDialog;
import com.torbedor.iReader.messageCenter.RedPointManager;
import com.vellelor.iReader.ui.activity.SelectBook.SelectBookActivity;

import app.bookdetail2.BookDetailFragment;
import app.bookshelf.FoundFragment;
import app.notice.model.NoticeBadge;
import app.dialog.tip.DialogTipManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The home screen: starter books, pop-ups, the red dot, outside links, the Me tab and the Discover page. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HomeActivity home(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static int starterBooksOnShelf() {
        int count = 0;
        File[] books = new File(PATH.getBookDir()).listFiles();
        if (books != null) {
            for (File book : books) {
                if (book.length() > 0 && DBAdapter.getInstance().queryBook(book.getPath()) != null) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void theFirstHomeScreenFetchesTheStarterBooksAndOpensTheStarterGuide() throws Exception {
        SPHelper.getInstance().setBoolean("hasShowSetSex", false);
        SPHelper.getInstance().setString("appflyer_jump_book_id", "10002");
        HomeActivity home = home(new Intent());
        until(() -> server.log.contains("GET /common/initial_books"));
        until(() -> starterBooksOnShelf() > 0);

        ShadowActivity.IntentForResult guide = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SelectBookActivity.class.getName(), guide.intent.getComponent().getClassName());
        SelectBookActivity select = Robolectric.buildActivity(SelectBookActivity.class, guide.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.tv_skip).performClick();
        assertEquals(16, shadowOf(select).getResultCode());
        until(() -> !server.store.list("preferences").isEmpty());
        assertEquals("Romance,Fantasy,Mystery,Comics,Literature,Biographies",
                server.store.list("preferences").get(0).get("tags"));

        shadowOf(home).receiveResult(guide.intent, 16, null);
        shadowOf(Looper.getMainLooper()).idle();
        boolean referredBookOpen = false;
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            referredBookOpen |= page instanceof BookDetailFragment
                    && "10002".equals(page.getArguments().getString(BookDetailFragment.bookIdKey));
        }
        assertTrue(referredBookOpen);
    }

    @Test
    public void aSignedInReadersFirstStartOfThisVersionIsMarkedNew() {
        Account.getInstance().login("u_new", "phone", "New", "tok-new");
        home(new Intent());
        assertEquals(1, SPHelperTemp.getInstance().getInt("oldUsrAndFirstShow", 0));
    }

    @Test
    public void theServersTipAndTheNewUsersGiftPopUp() throws Exception {
        DialogTipManager.saveTip("{\"popType\":2,\"content\":\"Coupons for you\",\"btContent\":\"Get them\","
                + "\"startTime\":\"2000-01-01 00:00:00\",\"endTime\":\"2999-12-31 00:00:00\"}");
        HomeActivity home = home(new Intent());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("Coupons for you", ((TextView) tip.findViewById(R.id.content)).getText().toString());
        tip.dismiss();

        SPHelper.getInstance().setInt("registerInterval", 1);
        SPHelper.getInstance().setInt("UserGetGiftStatus", 1);
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_content)).setSelectedItemId(R.id.home_store);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof RegisterGiftDialog && gift.isShowing());
        assertTrue(SPHelper.getInstance().getBoolean("IntervalShow_1", false));
        assertTrue(!DialogTipManager.showRegisterGift());
    }

    @Test
    public void theNewUsersGiftIsLaidOutInTheFrameDrawnBehindIt() {
        SPHelper.getInstance().setInt("registerInterval", 1);
        SPHelper.getInstance().setInt("UserGetGiftStatus", 1);
        HomeActivity home = home(new Intent());
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_content)).setSelectedItemId(R.id.home_store);
        shadowOf(Looper.getMainLooper()).idle();
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.new_user_gift_dialog_close);
        View gift = (View) close.getParent();
        Rect frame = ((Drawable) ReflectionHelpers.getField(gift, "dialogBackground")).getBounds();
        // the frame is centred across the pop-up, below the stars, and the close button hangs under it
        assertEquals(gift.getWidth() - frame.right, frame.left);
        assertTrue(frame.top > 0);
        assertEquals(frame.bottom, close.getTop());
    }

    @Test
    public void aMessageBadgeShowsTheTabBarsRedDotWithItsCount() throws Exception {
        RedPointManager.getInstance().updatePoint("open://message",
                NoticeBadge.parse(new JSONObject().put("url", "open://message").put("number", 3)));
        ReadPointNavigationView tabs = home(new Intent()).findViewById(R.id.home_bottom_content);
        assertTrue((Boolean) ReflectionHelpers.getField(tabs, "badgeVisible"));
        assertEquals("3", ReflectionHelpers.getField(tabs, "badgeText"));
    }

    @Test
    public void aPushLinkOpensTheBookInTheStore() {
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("splash://url")).putExtra("action", "2")
                .putExtra("data", "{\"nativeUrl\":{\"type\":\"bookdetail\",\"id\":\"10001\",\"title\":\"The River Road\"}}");
        HomeActivity home = home(push);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(BookStoreMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("type", 0));
    }

    @Test
    public void aPushedBookListWithoutACatalogDownloadsItsBook() throws Exception {
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("splash://welcome")).putExtra("action", "99")
                .putExtra("data", "[{\"id\":\"10003\",\"name\":\"Quiet Hours\",\"fileName\":\"Quiet Hours.txt\","
                        + "\"url\":\"https://api.books.example/start/book/10003.txt\"}]");
        home(push);
        until(() -> {
            synchronized (server.log) {
                return server.log.stream().anyMatch(line -> line.startsWith("GET /start/book/10003.txt"));
            }
        });
    }

    @Test
    public void aWeChatLinkOpensItsPageInTheWebScreen() {
        String link = "{\"Action\":\"weixin_online\",\"Data\":{\"url\":\"http://store.example/page\"}}";
        Intent weChat = new Intent(Intent.ACTION_VIEW, Uri.parse(WeixinIntentHandler.SCHEME + "://"
                + Base64.encodeToString(link.getBytes(), Base64.NO_WRAP)));
        HomeActivity home = home(weChat);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityOnline.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://store.example/page", opened.getStringExtra("url"));
    }

    /** With no page open over them, each tab of the bar, tapped by a finger, switches to its page. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void eachTabTappedSwitchesToItsPage() throws Exception {
        IMenu.MENU_HEAD_HEI = 24;
        HomeActivity home = home(new Intent());
        int[] tabs = {R.id.home_store, R.id.home_found, R.id.home_mine, R.id.home_shelf};
        String[] pages = {"HomePageFragment", "CartoonHomeFragment", "UserCenterFragment", "BookShelfFragment"};
        for (int tab = 0; tab < tabs.length; tab++) {
            Views.touch(home.findViewById(tabs[tab]));
            assertEquals(pages[tab], (tab + 1) % 4, HomeActivity.currentTab);
            Fragment page = home.getSupportFragmentManager().findFragmentByTag(pages[tab]);
            assertTrue(pages[tab], page.isVisible() && page.getView().isShown());
        }
    }

    @Test
    public void theMeTabOffersAGuestTheLogin() {
        Account.getInstance().setUser("", "");
        HomeActivity home = home(new Intent());
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_content)).setSelectedItemId(R.id.home_mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.person_login).isShown());
        home.findViewById(R.id.person_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMeTabShowsASignedInVipReadersNameAndMark() {
        Account.getInstance().login("u_mira", "phone", "Mira", "tok-mira");
        Account.getInstance().setStatus(1);
        HomeActivity home = home(new Intent());
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_content)).setSelectedItemId(R.id.home_mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!home.findViewById(R.id.person_login).isShown());
        assertEquals("Mira", ((TextView) home.findViewById(R.id.user_name_text)).getText().toString());
        assertTrue(home.findViewById(R.id.user_center_my_vip_mark).isShown());
    }

    @Test
    public void theDiscoverPageOpensItsEntries() {
        Account.getInstance().setUser("", "");
        HomeActivity home = home(new Intent());
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FoundFragment()).commitNow();
        home.findViewById(R.id.found_sign).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
