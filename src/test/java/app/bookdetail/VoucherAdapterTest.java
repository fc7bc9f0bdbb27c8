package app.bookdetail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.nativeBookStore.activity.ActivityVoucherRecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The voucher records show, on their two tabs, the expired vouchers and all the user got. */
@RunWith(RobolectricTestRunner.class)
public class VoucherAdapterTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void voucher(int coupon, int givenDaysAgo) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis(), dayMs = 24L * 3600 * 1000;
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("user", "guest");
        v.put("gift_date", day.format(now - givenDaysAgo * dayMs));
        v.put("expiration_time", day.format(now + (30 - givenDaysAgo) * dayMs));
        v.put("gift_type", 1);
        v.put("coupon", coupon);
        server.store.add("vouchers", v);
    }

    @Test
    public void expiredAndReceivedVouchersShowOnTheirTabs() throws Exception {
        voucher(20, 40);
        voucher(5, 0);
        final ActivityVoucherRecoder screen = Robolectric.buildActivity(ActivityVoucherRecoder.class).setup().get();
        final List<VoucherAdapter> tabs = Await.until(() -> {
            List<VoucherAdapter> a = Screens.adapters(screen.getWindow().getDecorView(), VoucherAdapter.class);
            return a.size() == 2 && a.get(0).getCount() == 1 && a.get(1).getCount() == 2 ? a : null;
        });

        View expired = tabs.get(0).getView(0, null, new FrameLayout(screen));
        assertEquals("+20", ((TextView) expired.findViewById(R.id.vouncher_value)).getText().toString());
        assertEquals(screen.getString(R.string.voucher_status_2), ((TextView) expired.findViewById(R.id.vouncher_to_use)).getText().toString());
        // The newest first on the tab of all received vouchers.
        View newest = tabs.get(1).getView(0, null, new FrameLayout(screen));
        assertEquals("+5", ((TextView) newest.findViewById(R.id.vouncher_value)).getText().toString());
        assertEquals(screen.getString(R.string.voucher_status_1), ((TextView) newest.findViewById(R.id.vouncher_to_use)).getText().toString());
    }
}
