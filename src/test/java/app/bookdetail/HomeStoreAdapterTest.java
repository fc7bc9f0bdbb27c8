package app.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.nativeBookStore.model.RankedItem;
import com.torbedor.iReader.nativeBookStore.model.SelectableItem;
import com.torbedor.iReader.nativeBookStore.ui.view.BaseDownloadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bookdetail2.BookDetailFragment;
import app.bookdetail2.ChannelFragment;
import app.bookstore.BookPathUtil;
import app.transfer.DownloadInfo;
import backend.BackendServer;

/** A store channel's rows bind the server's books, and a tap on a ranked book opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class HomeStoreAdapterTest {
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
    public void rankedBookRowShowsTheBookAndOpensItsDetail() throws Exception {
        Bundle args = new Bundle();
        args.putString(ChannelFragment.KEY_ID, "101");
        final BookStoreMainActivity store = Screens.open(BookStoreFragmentManager.FRAGMENT_STORE_CHANNEL, args);
        final HomeStoreAdapter adapter = Await.until(() -> Screens.adapter(store, HomeStoreAdapter.class));
        int row = Await.until(() -> {
            for (int i = 0; adapter.mItems != null && i < adapter.mItems.size(); i++) {
                if (adapter.mItems.get(i) instanceof RankedItem) {
                    return i;
                }
            }
            return null;
        });
        RankedItem book = (RankedItem) adapter.mItems.get(row);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(store), adapter.getItemViewType(row));
        adapter.onBindViewHolder(holder, row);
        // The row is tagged with the file the book downloads to: its name under the books folder.
        assertEquals(BookPathUtil.buildBookPath(book.getPriceInfo().getBookType(), book.getTitle()), holder.itemView.getTag());

        Screens.tap(holder.itemView);
        BookDetailFragment detail = Await.until(() -> {
            for (Fragment f : store.getSupportFragmentManager().getFragments()) {
                if (f instanceof BookDetailFragment) {
                    return (BookDetailFragment) f;
                }
            }
            return null;
        });
        assertNotNull(detail.getArguments());
        assertEquals(String.valueOf(book.getIndex()), detail.getArguments().getString(BookDetailFragment.bookIdKey));
    }

    /** A book downloading from a channel row: the progress its download reports reaches the row. */
    @Test
    public void aDownloadingRowTakesTheDownloadsProgress() throws Exception {
        Bundle args = new Bundle();
        args.putString(ChannelFragment.KEY_ID, "101");
        final BookStoreMainActivity store = Screens.open(BookStoreFragmentManager.FRAGMENT_STORE_CHANNEL, args);
        BaseDownloadView row = Await.until(() -> Views.first(store.getWindow().getDecorView(), BaseDownloadView.class,
                v -> v.getTag(R.id.store_download_object_type) != null));
        final SelectableItem book = (SelectableItem) row.getTag(R.id.store_download_object_type);

        // half of the file has arrived, as the download's progress message tells the screen
        DownloadInfo info = new DownloadInfo((String) row.getTag(), "", 200, false, true);
        info.progress = DownloadInfo.computePercent(200, 100);
        Message msg = Message.obtain();
        msg.what = 121;
        msg.getData().putSerializable("downloadInfo", info);
        APP.sendMessage(msg);
        Await.until(() -> book.count == 50);
    }
}
