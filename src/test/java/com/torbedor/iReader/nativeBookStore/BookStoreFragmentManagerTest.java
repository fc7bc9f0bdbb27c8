package com.torbedor.iReader.nativeBookStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.app.ui.ShownToast;
import com.torbedor.iReader.online.NativeUrlHandler;
import com.torbedor.iReader.ui.extension.view.TitleBars;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.bookdetail2.BookCommentFragment;
import app.bookdetail2.BookDetailFragment;
import app.bookdetail2.BookListFragment;
import app.bookdetail2.BookListFragment2;
import app.bookdetail2.CategoryHomeFragment;
import app.bookdetail2.ChannelFragment;
import app.bookdetail2.CommentListFragment;
import app.bookdetail2.StoreTopicFragment;
import app.bookdetail2.TopicPageFragment;
import backend.BackendServer;

/** Each native:// link a store or web page holds opens its page in the store screen (a phone's, under its status bar). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BookStoreFragmentManagerTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        // the status bar's height, as the app's start measures it
        IMenu.MENU_HEAD_HEI = 24;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachNativeLinkShowsItsPage() throws Exception {
        final BookStoreMainActivity store = openStore();
        Object[][] links = {
                {"native://bookdetail?id=10004&name=Detail", BookDetailFragment.class},
                // these pages' title bars take the status bar's height in
                {"native://comment?type=1&id=10002", BookCommentFragment.class, true},
                {"native://category?id=2&name=Categories", CategoryHomeFragment.class, true},
                {"native://channel?id=101&name=Channel", ChannelFragment.class, true},
                {"native://list?id=1&name=List", BookListFragment.class, true},
                {"native://commentdetail?id=1&channel=book&topic_id=10002", CommentListFragment.class},
                {"native://subject?label=mood&name=Mood", BookListFragment2.class},
                {"native://subjectdetail?id=7001&name=Rainy", TopicPageFragment.class},
                {"native://activitylist?name=Events", StoreTopicFragment.class},
        };
        for (Object[] link : links) {
            // The store drops a link that follows the previous one within 500 ms.
            Thread.sleep(600);
            assertTrue((String) link[0], NativeUrlHandler.handleUrl((String) link[0], null));
            final Class<?> page = (Class<?>) link[1];
            Fragment shown = Await.until(() -> {
                List<Fragment> pages = store.getSupportFragmentManager().getFragments();
                Fragment top = pages.get(pages.size() - 1);
                return page.isInstance(top) && top.getView() != null && top.getView().isShown() ? top : null;
            });
            assertEquals(page, shown.getClass());
            if (link.length > 2) {
                TitleBars.roomy(Views.first(shown.getView(), ZYTitleBar.class, bar -> true));
            }
        }
    }

    @Test
    public void aTrialReadLinkWithTheServiceDownEndsItsWaitWithTheError() throws Exception {
        final BookStoreMainActivity store = openStore();
        Await.until(() -> store.getSupportFragmentManager().getFragments().get(0).getView() != null);
        String url = server.baseUrl();
        server.stop();
        System.setProperty(BackendServer.HOST_SETTING, url);
        try {
            assertTrue(NativeUrlHandler.handleUrl("native://trialread?id=10004", null));
            Await.until(() -> store.getString(R.string.chapter_page_load_error).equals(ShownToast.latest()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty(BackendServer.HOST_SETTING);
        }
    }

    /** The store, opened on its category home. */
    static BookStoreMainActivity openStore() {
        Bundle args = new Bundle();
        args.putString("KEY", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStoreMainActivity.class)
                .putExtra("type", BookStoreFragmentManager.FRAGMENT_CATEGORY_HOME).putExtra("bundle", args);
        return Robolectric.buildActivity(BookStoreMainActivity.class, intent).setup().get();
    }
}
