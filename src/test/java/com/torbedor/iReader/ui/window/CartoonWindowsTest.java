package com.torbedor.iReader.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.ui.ActivityCartoon;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.view.Slider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import backend.BackendServer;

/** The comic reader's menu and the windows its items open, over a comic of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class CartoonWindowsTest {
    private BackendServer server;
    private ActivityCartoon reader;

    @Before
    public void openTheMenuOverAComic() throws Exception {
        server = BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(app, ActivityCartoon.class)
                .putExtra("cartoonId", "10006").putExtra("paintId", 2).putExtra("pageId", 1);
        reader = Robolectric.buildActivity(ActivityCartoon.class, intent).setup().get();
        final ViewGroup pager = reader.findViewById(R.id.cartoon_content_vp);
        Await.until(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((CartoonPageView) pager.getChildAt(i)).getPageBitmap() != null) {
                    return true;
                }
            }
            return false;
        });

        // a tap in the middle of the page
        long now = SystemClock.uptimeMillis();
        int x = pager.getWidth() / 2;
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
        Await.until(() -> reader.mControl.isShowing(900000000));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theBrightnessItemOpensTheSettingsWhoseSliderSetsTheBrightness() {
        MenuItemViews.item(reader.mControl.getWindow(900000000), IMenu.MENU_ID_CARTOON_BRIGHT).performClick();
        idle(300);
        AbsWindow settings = reader.mControl.getWindow(900000001);
        assertTrue(settings instanceof WindowCartoonSettingView);

        idle(300);
        for (int id : new int[]{R.id.read_bright_adjust_group_id, R.id.bright_left_icon, R.id.cartoon_setting_double_scale_content,
                R.id.tv_read_more_info}) {
            Views.roomy(settings.findViewById(id));
        }
        ((Slider) settings.findViewById(R.id.read_bright_adjust_group_id)).setValue(40, false, true);
        assertEquals(0.4f, ConfigMgr.getInstance().getReadConfig().mBrightness, 0.001f);

        // the double-tap zoom row
        boolean zoom = CartoonHelper.isDoubleScaleEnabled();
        settings.findViewById(R.id.cartoon_setting_double_scale_content).performClick();
        assertEquals(!zoom, CartoonHelper.isDoubleScaleEnabled());

        // the info bars' dialog: the status bar switched and confirmed
        settings.findViewById(R.id.tv_read_more_info).performClick();
        idle(300);
        Dialog bars = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.setting_read_show_topinfobar_id, R.id.setting_read_show_bottominfobar_id, R.id.cancel, R.id.confirm}) {
            Views.roomy(bars.findViewById(id));
        }
        boolean statusBar = ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar;
        bars.findViewById(R.id.setting_read_show_topinfobar_id).performClick();
        bars.findViewById(R.id.confirm).performClick();
        assertTrue(!bars.isShowing());
        assertEquals(!statusBar, ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar);
    }

    @Test
    public void theCatalogueItemListsTheChaptersAndOpensAPickedOne() throws Exception {
        MenuItemViews.item(reader.mControl.getWindow(900000000), IMenu.MENU_ID_CARTOON_CATA).performClick();
        idle(500);
        final View chapters = reader.mControl.getWindow(900000008);
        // the chapter list once it holds chapters
        ListView list = Await.until(() -> Views.first(chapters, ListView.class, l -> l.getAdapter() != null && l.getAdapter().getCount() > 2));

        list.performItemClick(null, 2, 2);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityCartoon.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("paintId", 0));
    }

    private void idle(int ms) {
        shadowOf(reader.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
