package app.bookdetail;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.nativeBookStore.model.RankedItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bookdetail2.TopicPageFragment;
import backend.BackendServer;

/** The store's topic list shows the server's topics, and a tap opens the topic with its books. */
@RunWith(RobolectricTestRunner.class)
public class SubjectHomeAdapterTest {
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
    public void topicRowOpensTheTopicWithItsBooks() throws Exception {
        final BookStoreMainActivity store = Screens.open(BookStoreFragmentManager.FRAGMENT_STORE_TOPIC, new Bundle());
        final SubjectHomeAdapter topics = Await.until(() -> Screens.adapter(store, SubjectHomeAdapter.class));
        Await.until(() -> topics.getItems().size() >= 2);

        RecyclerView list = new RecyclerView(store);
        list.setLayoutManager(new LinearLayoutManager(store));
        CommonViewHolder holder = topics.onCreateViewHolder(list, topics.getItemViewType(0));
        topics.onBindViewHolder(holder, 0);
        assertEquals("Books for a rainy day", ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());

        Screens.tap(holder.itemView);
        final TopicPageFragment topic = Await.until(() -> {
            for (Fragment f : store.getSupportFragmentManager().getFragments()) {
                if (f instanceof TopicPageFragment) {
                    return (TopicPageFragment) f;
                }
            }
            return null;
        });
        final HomeStoreAdapter books = Await.until(() -> Screens.adapter(topic.getView(), HomeStoreAdapter.class));
        Await.until(() -> books.mItems != null && books.mItems.size() > 0);
        int ranked = 0;
        for (Object item : books.mItems) {
            ranked += item instanceof RankedItem ? 1 : 0;
        }
        // The topic holds two of the catalogue's books.
        assertEquals(2, ranked);
    }
}
