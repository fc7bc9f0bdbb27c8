package com.torbedor.iReader.active.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.ui.extension.view.TitleBars;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import welfare.MissionListView;
import welfare.PreSaleView;
import welfare.WelfareActivityFragment;
import welfare.WelfareDetailFragment;

/** The welfare centre: its tabs, a reward task claimed, an activity's gift claimed, a book pre-ordered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class WelfareCentreTest {
    private BackendServer server;
    private ActivityController<ActivityUserWelfare> screen;
    private ActivityUserWelfare welfare;

    @Before
    public void open() throws Exception {
        server = BackendServer.start();
        // the status bar's height, as the app's start measures it
        IMenu.MENU_HEAD_HEI = 24;
        Account.getInstance().login("reader19", "0", "Reader", "token19");
        Activity found = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUserWelfare.launch(found);
        Intent open = shadowOf(found).getNextStartedActivity();
        screen = Robolectric.buildActivity(ActivityUserWelfare.class, open).setup();
        welfare = screen.get();
        final TabLayout tabs = (TabLayout) welfare.findViewById(R.id.home_tab);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getTabCount() == 4;
            }
        });
    }

    @After
    public void close() {
        server.stop();
    }

    @Test
    public void theCentreShowsItsTabsAndTheTaskList() throws Exception {
        TabLayout tabs = (TabLayout) welfare.findViewById(R.id.home_tab);
        // a new user with pre-sales running: the new-user tab first, the pre-sale tab last
        assertEquals("New user", tabs.getTabAt(0).getText().toString());
        assertEquals("Tasks", tabs.getTabAt(1).getText().toString());
        assertEquals("Daily activities", tabs.getTabAt(2).getText().toString());
        assertEquals("New book pre-sale", tabs.getTabAt(3).getText().toString());
        TitleBars.roomy(welfare.findViewById(R.id.home_title));
        final RecyclerView tasks = (RecyclerView) welfare.findViewById(R.id.mission_recycler_view);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // the level, then each group's title and its task, then the closing row
                return tasks.getAdapter().getItemCount() == 8;
            }
        });
    }

    @Test
    public void aTaskRewardIsClaimedFromTheTaskDetail() throws Exception {
        final RecyclerView tasks = (RecyclerView) welfare.findViewById(R.id.mission_recycler_view);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return tasks.getAdapter().getItemCount() == 8;
            }
        });
        View readTask = row(tasks, 2);
        assertEquals("Read for 10 minutes", ((TextView) readTask.findViewById(R.id.task_name)).getText().toString());
        readTask.performClick();
        ShadowActivity.IntentForResult detailIntent = shadowOf(welfare).getNextStartedActivityForResult();
        assertEquals(103, detailIntent.requestCode & 0xffff); // the fragment's own code, under its index
        final ActivityMissionDetail detail = Robolectric.buildActivity(ActivityMissionDetail.class, detailIntent.intent).setup().get();
        final RecyclerView gifts = (RecyclerView) detail.findViewById(R.id.mission_detail_recycler_view);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 4; // two gifts, the progress, the rule
            }
        });
        final View experience = row(gifts, 0);
        experience.performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return detail.needRefresh;
            }
        });
        List<Map<String, Object>> draws = server.store.list("task_draws");
        assertEquals(1, draws.size());
        assertEquals(11, draws.get(0).get("gift_id"));
        assertEquals("reader19", draws.get(0).get("user_name"));
        assertEquals("Claimed", ((TextView) row(gifts, 0).findViewById(R.id.mission_detail_gift_status)).getText().toString());
        // claimed once: the same gift is no longer offered
        gifts.getAdapter().notifyDataSetChanged();
        row(gifts, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.store.list("task_draws").size());
    }

    @Test
    public void anActivityGiftIsClaimed() throws Exception {
        final WelfareActivityFragment newUser = fragment(WelfareActivityFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return newUser.adapter.getItemCount() >= 2; // the tab's banner and its campaign
            }
        });
        row(newUser.recyclerView, 1).findViewById(R.id.content).performClick();
        final WelfareDetailFragment detail = fragment(WelfareDetailFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return detail.getView().findViewById(R.id.iv_button) != null;
            }
        });
        TitleBars.roomy(detail.getView().findViewById(R.id.title));
        final TextView day1 = (TextView) detail.getView().findViewById(R.id.iv_button);
        assertEquals("Claim", day1.getText().toString());
        day1.performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "Claimed".equals(day1.getText().toString());
            }
        });
        assertEquals(1, server.store.list("campaign_draws").size());
        assertEquals(8011, server.store.list("campaign_draws").get(0).get("gift_id"));
    }

    @Test
    public void aGiftTakenMeanwhileIsNotClaimedAgainFromTheReloadedDetail() throws Exception {
        ((ViewPager) welfare.findViewById(R.id.home_viewpager)).setCurrentItem(2);
        final WelfareActivityFragment daily = fragment(WelfareActivityFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return daily.adapter.getItemCount() >= 2;
            }
        });
        row(daily.recyclerView, 1).findViewById(R.id.content).performClick();
        final WelfareDetailFragment detail = fragment(WelfareDetailFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                TextView claim = (TextView) detail.getView().findViewById(R.id.btn_2);
                return claim != null && "Claim".equals(claim.getText().toString());
            }
        });
        // taken elsewhere meanwhile; coming back to the screen reloads the detail
        HashMap<String, Object> draw = new HashMap<String, Object>();
        draw.put("campaign_id", "802");
        draw.put("gift_id", 8021);
        server.store.add("campaign_draws", draw);
        screen.pause().resume();
        final TextView claimed = (TextView) detail.getView().findViewById(R.id.btn_2);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "Claimed".equals(claimed.getText().toString());
            }
        });
        claimed.performClick();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (server.log) {
            for (String request : server.log) {
                assertFalse(request, request.contains("/activity/campaign/gift/draw"));
            }
        }
    }

    @Test
    public void aBookIsPreOrdered() throws Exception {
        ((ViewPager) welfare.findViewById(R.id.home_viewpager)).setCurrentItem(3);
        final MissionListView preSales = fragment(MissionListView.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return preSales.adapter.getItemCount() >= 2;
            }
        });
        row(preSales.recyclerView, 0).performClick();
        final PreSaleView preSale = fragment(PreSaleView.class);
        final TextView order = (TextView) preSale.getView().findViewById(R.id.pre_sale_order_btn);
        final TextView name = (TextView) preSale.getView().findViewById(R.id.tv_pre_sale_book_name);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "Stars Over Kell".equals(name.getText().toString());
            }
        });
        assertEquals("Pre-order", order.getText().toString());
        TitleBars.roomy(preSale.getView().findViewById(R.id.public_title));
        order.performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !order.isEnabled();
            }
        });
        assertEquals("Pre-ordered", order.getText().toString());
        Map<String, Object> placed = server.store.list("presale_orders").get(0);
        assertEquals(10002, placed.get("book_id"));
        assertEquals("Stars Over Kell", placed.get("book_name"));
    }

    @Test
    public void anActivityTabThatCannotLoadShowsTheLoadError() throws Exception {
        server.stop();
        TabLayout tabs = (TabLayout) welfare.findViewById(R.id.home_tab);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment home : welfare.getSupportFragmentManager().getFragments()) {
                    for (Fragment tab : home.getChildFragmentManager().getFragments()) {
                        if (tab instanceof WelfareActivityFragment && tab.getView() != null
                                && tab.getView().findViewById(R.id.online_error_btn_retry) != null) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private <T extends Fragment> T fragment(final Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : welfare.getSupportFragmentManager().getFragments()) {
                    found[0] = type.isInstance(f) ? f : found[0];
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        found[0] = type.isInstance(child) && child.getView() != null ? child : found[0];
                    }
                }
                return found[0] != null && ((Fragment) found[0]).getView() != null;
            }
        });
        return type.cast(found[0]);
    }

    static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
