package app.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.nativeBookStore.activity.ActivityCoupon;
import com.torbedor.iReader.nativeBookStore.model.CouponBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import app.bookdetail2.BookDetailFragment;
import backend.BackendServer;

/** The coupon page lists the coupons the user received, and a usable book coupon opens its book. */
@RunWith(RobolectricTestRunner.class)
public class CouponAdapterTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void coupon(String name, int status) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("userName", "guest");
        c.put("voucherName", name);
        c.put("discount", 0.85);
        c.put("expireTime", "2030-01-31");
        c.put("status", status);
        c.put("voucherLimitType", CouponBean.LIMIT_TYPE_BOOK);
        c.put("voucherLimitValue", "10003");
        server.store.add("coupons", c);
    }

    @Test
    public void usableBookCouponOpensItsBook() throws Exception {
        coupon("Spent coupon", 1);
        coupon("Weekend coupon", 0);
        final ActivityCoupon screen = Robolectric.buildActivity(ActivityCoupon.class).setup().get();
        final CouponAdapter received = Await.until(() -> {
            for (CouponAdapter a : Screens.adapters(screen.getWindow().getDecorView(), CouponAdapter.class)) {
                for (Object item : a.getItems()) {
                    if (item instanceof CouponBean && "Weekend coupon".equals(((CouponBean) item).voucherName)) {
                        return a;
                    }
                }
            }
            return null;
        });
        // Both coupons the user received, the spent one included.
        assertEquals(2, received.getItemCount());

        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        int row = 0;
        while (!"Weekend coupon".equals(((CouponBean) received.getItems().get(row)).voucherName)) {
            row++;
        }
        CommonViewHolder holder = received.onCreateViewHolder(list, received.getItemViewType(row));
        received.onBindViewHolder(holder, row);
        // 0.85 of the price is paid: 15 percent off.
        assertEquals("15" + screen.getString(R.string.fee_discount), ((TextView) holder.itemView.findViewById(R.id.vouncher_value)).getText().toString());

        Screens.tap(holder.itemView);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookStoreMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(BookStoreFragmentManager.FRAGMENT_BOOK_DETAIL, opened.getIntExtra("type", -1));
        assertEquals("10003", opened.getBundleExtra("bundle").getString(BookDetailFragment.bookIdKey));
    }
}
