package app.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.nativeBookStore.model.RankedItem;
import com.torbedor.iReader.nativeBookStore.model.SelectableItem;
import com.torbedor.iReader.nativeBookStore.ui.view.BaseDownloadView;
import com.torbedor.iReader.nativeBookStore.ui.view.CommonItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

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

    /** A cover that arrives while the finger drags the channel's list shows on its row. */
    @Test
    public void aCoverArrivingWhileTheListIsDraggedShowsOnItsRow() throws Exception {
        // the server sends this cover only once the finger drags the list
        final CountDownLatch dragging = new CountDownLatch(1);
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.get("/cover/10004.png", r -> {
            dragging.await();
            return new BackendServer.Reply(200, "image/png", png.toByteArray());
        });
        Bundle args = new Bundle();
        args.putString(ChannelFragment.KEY_ID, "101");
        final BookStoreMainActivity store = Screens.open(BookStoreFragmentManager.FRAGMENT_STORE_CHANNEL, args);
        final String url = server.baseUrl() + "/cover/10004.png";
        final CommonItemView row = Await.until(() -> Views.first(store.getWindow().getDecorView(), CommonItemView.class,
                v -> url.equals(v.getTag(R.id.store_volley_image_tag))));
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 3; step++) {
            MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f - step * 20, 0);
            store.dispatchTouchEvent(ev);
            ev.recycle();
        }
        dragging.countDown();
        // the finger stays down; the row draws the cover saved from the server
        final String file = FileDownloadConfig.getDownloadFullIconPathHashCode(url);
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            final List<Bitmap> drawn = new ArrayList<Bitmap>();
            row.draw(new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                    drawn.add(bitmap);
                }
            });
            Bitmap saved = BitmapFactory.decodeFile(file);
            return saved != null && drawn.stream().anyMatch(saved::sameAs);
        });
    }
}
