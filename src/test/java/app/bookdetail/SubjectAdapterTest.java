package app.bookdetail;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.bookdetail2.TopicPageFragment;
import backend.BackendServer;

/** The topic list of a label shows the server's topics of that label, and a topic opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SubjectAdapterTest {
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
    public void labelTopicOpensItsPage() throws Exception {
        Bundle args = new Bundle();
        args.putString("LABEL", "adventure");
        final BookStoreMainActivity store = Screens.open(BookStoreFragmentManager.FRAGMENT_BOOK_LIST2, args);
        final SubjectAdapter topics = Await.until(() -> {
            SubjectAdapter a = Screens.adapter(store, SubjectAdapter.class);
            return a != null && a.getItems().size() == 1 ? a : null;
        });
        assertEquals("Worlds to explore", topics.getItems().get(0).getTitle());

        CommonViewHolder holder = topics.onCreateViewHolder(new RecyclerView(store), topics.getItemViewType(0));
        topics.onBindViewHolder(holder, 0);
        Screens.tap(holder.itemView);
        Fragment opened = Await.until(() -> {
            List<Fragment> pages = store.getSupportFragmentManager().getFragments();
            return pages.get(pages.size() - 1) instanceof TopicPageFragment ? pages.get(pages.size() - 1) : null;
        });
        assertEquals("7002", opened.getArguments().getString("ID"));
    }
}
