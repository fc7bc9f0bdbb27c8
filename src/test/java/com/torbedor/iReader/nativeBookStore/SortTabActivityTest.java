package com.torbedor.iReader.nativeBookStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.nativeBookStore.ui.view.LabelTabLayout;
import com.torbedor.iReader.tools.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import app.bookdetail.SortAdapter;
import app.bookdetail2.HomePageFragment;
import backend.BackendServer;

/** The store tab's sort button opens the sort screen; the reordered tabs come back to the store and are saved. */
@RunWith(RobolectricTestRunner.class)
public class SortTabActivityTest {

    @Test
    public void draggedOrderComesBackToTheStoreTabs() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("shake_to_book_store", true);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
            final HomePageFragment store = (HomePageFragment) home.getSupportFragmentManager().findFragmentByTag("HomePageFragment");
            final LabelTabLayout tabs = (LabelTabLayout) store.getView().findViewById(R.id.home_tab);
            Await.until(() -> tabs.getTabCount() == 5);
            assertEquals("Featured", tabs.getTabAt(0).getText().toString());

            store.getView().findViewById(R.id.home_tab_sort).performClick();
            ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(SortTabActivity.class.getName(), sent.intent.getComponent().getClassName());
            SortTabActivity page = Robolectric.buildActivity(SortTabActivity.class, sent.intent).setup().get();
            RecyclerView list = (RecyclerView) page.findViewById(R.id.store_tab_list_recycleview);
            assertEquals(5, list.getAdapter().getItemCount());
            // What dragging the first tab onto the third one does.
            ((SortAdapter) list.getAdapter()).onItemMove(0, 2);
            page.findViewById(R.id.title_iv_back).performClick();
            shadowOf(home).receiveResult(sent.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

            Await.until(() -> "Categories".equals(String.valueOf(tabs.getTabAt(0).getText())));
            assertEquals("Featured", tabs.getTabAt(2).getText().toString());
            String saved = new String(Files.readAllBytes(new File(PATH.getSortDir(), LanguageUtil.detectLanguage()).toPath()), "UTF-8");
            assertTrue(saved, saved.indexOf("Categories") < saved.indexOf("Featured"));
        } finally {
            server.stop();
        }
    }
}
