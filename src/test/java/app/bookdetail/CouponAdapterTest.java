package app.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.home.HomeActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.bookdetail2.BookDetailFragment;
import app.dialog.tip.DialogTipManager;
import backend.BackendServer;
import fee.FeeWindow;

/** A coupon claimed from a tip shows on the coupon page with the others the user got; a usable book coupon opens its book. */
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
        c.put("userName", "u_coupon");
        c.put("voucherName", name);
        c.put("discount", 0.85);
        c.put("expireTime", "2030-01-31");
        c.put("status", status);
        c.put("voucherLimitType", CouponBean.LIMIT_TYPE_BOOK);
        c.put("voucherLimitValue", "10003");
        server.store.add("coupons", c);
    }

    @Test
    public void aCouponClaimedFromTheHomeTipIsListedAndAUsableBookCouponOpensItsBook() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        Account.getInstance().login("u_coupon", "phone", "Coupons", "t-coupon");
        coupon("Spent coupon", 1);
        coupon("Weekend coupon", 0);
        // the message server's tip offers a coupon
        DialogTipManager.saveTip("{\"popType\":2,\"content\":\"Coupons for you\",\"btContent\":\"Get them\",\"nativeUrl\":\"native://mycoupon\","
                + "\"startTime\":\"2000-01-01 00:00:00\",\"endTime\":\"2999-12-31 00:00:00\",\"giftInfo\":{\"gift_list\":"
                + "[{\"gift_type\":\"Welcome coupon\",\"gift_amount\":\"0.9\",\"gift_key\":\"welcome-1\"}]}}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_content).performClick();
        Intent couponPage = Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ActivityCoupon screen = Robolectric.buildActivity(ActivityCoupon.class, couponPage).setup().get();
        Await.until(() -> Views.shown(screen, "Welcome coupon"));
        // 0.85 of the price is paid: 15 percent off.
        assertNotNull(Views.shown(screen, "15" + screen.getString(R.string.fee_discount)));
        assertNotNull(Views.shown(screen, "Spent coupon"));

        Screens.tap((View) Views.shown(screen, "Weekend coupon").getParent());
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookStoreMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(BookStoreFragmentManager.FRAGMENT_BOOK_DETAIL, opened.getIntExtra("type", -1));
        assertEquals("10003", opened.getBundleExtra("bundle").getString(BookDetailFragment.bookIdKey));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void openedFromAFeePageTheBarAtTheBottomGivesUpTheCoupon() throws Exception {
        IMenu.MENU_HEAD_HEI = 24;
        // No fee page of the app opens this page yet: opened here as ActivityCoupon's fee mode expects, with the
        // fee page's coupons and its listener
        CouponBean offered = new CouponBean();
        offered.voucherName = "Fee coupon";
        offered.discount = 0.9f;
        offered.expireTime = "2030-01-31";
        FeeWindow.coupons = new ArrayList<CouponBean>(Arrays.asList(offered));
        final List<CouponBean> chosen = new ArrayList<CouponBean>();
        FeeWindow.couponListener = chosen::add;
        Intent fromFee = new Intent(RuntimeEnvironment.getApplication(), ActivityCoupon.class).putExtra("isFromFee", true);
        ActivityCoupon screen = Robolectric.buildActivity(ActivityCoupon.class, fromFee).setup().get();
        Await.until(() -> Views.shown(screen, "Fee coupon"));

        View list = screen.findViewById(R.id.coupon_recycler_view);
        View bar = screen.findViewById(R.id.no_use_coupon_btn);
        Views.roomy(bar);
        int[] listAt = new int[2];
        int[] barAt = new int[2];
        list.getLocationInWindow(listAt);
        bar.getLocationInWindow(barAt);
        // at the page's bottom, over the list
        assertEquals(listAt[1] + list.getHeight(), barAt[1] + bar.getHeight());
        bar.performClick();
        assertEquals(Arrays.asList((CouponBean) null), chosen);
        assertTrue(screen.isFinishing());
    }
}
