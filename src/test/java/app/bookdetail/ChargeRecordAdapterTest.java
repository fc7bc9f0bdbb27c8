package app.bookdetail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.nativeBookStore.activity.ActivityChargeRecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

/** The recharge history lists the purchases the server booked, under a header of their month. */
@RunWith(RobolectricTestRunner.class)
public class ChargeRecordAdapterTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void order(int id, int status) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("orderId", id);
        o.put("feeId", "vip_month");
        o.put("user", "guest");
        o.put("status", status);
        o.put("paid_time", "2026-03-14 09:30:00");
        server.store.add("charge_orders", o);
    }

    @Test
    public void historyShowsTheBookedPurchaseUnderItsMonth() throws Exception {
        order(1, 1);
        order(2, 0);
        final ActivityChargeRecoder screen = Robolectric.buildActivity(ActivityChargeRecoder.class).setup().get();
        final ChargeRecordAdapter adapter = Await.until(() -> Screens.adapter(screen.getWindow().getDecorView(), ChargeRecordAdapter.class));
        // One month header and the booked purchase; the unpaid order stays out.
        Await.until(() -> adapter.getCount() == 2);

        View header = adapter.getView(0, null, new FrameLayout(screen));
        assertEquals("2026-03", ((TextView) header.findViewById(R.id.tv_label_recoder_date)).getText().toString());
        View row = adapter.getView(1, null, new FrameLayout(screen));
        assertEquals("2026-03-14 09:30:00", ((TextView) row.findViewById(R.id.tv_charge_date)).getText().toString());
        assertEquals(screen.getString(R.string.charge_recoder), ((TextView) row.findViewById(R.id.tv_charge_name)).getText().toString());
    }
}
