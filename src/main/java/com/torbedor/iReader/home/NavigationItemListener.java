/*
 * Maps bottom-bar menu ids to tab indices 0 to 3 and switches through HomeActivity.selectTab. It
 * then records a "tabbar_click" analytics event labelled with that tab's tag and an Umeng
 * "tabbar_operation" event. Because selectTab already logs "tabbar", each click produces both
 * events.
 */
package com.torbedor.iReader.home;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final HomeActivity activity;

    NavigationItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.home_shelf) {
            activity.selectTab(0);
            BEvent.gaEvent("homepage", "tabbar_click", activity.tabs[0].tag, null);
            BEvent.umEvent
                    ("tabbar_operation", UmengParams.buildParams("operation", "click_bookshelf"));
        } else if (itemId == R.id.home_store) {
            activity.selectTab(1);
            BEvent.gaEvent("homepage", "tabbar_click", activity.tabs[1].tag, null);
            BEvent.umEvent
                    ("tabbar_operation", UmengParams.buildParams("operation", "click_store"));
        } else if (itemId == R.id.home_found) {
            activity.selectTab(2);
            BEvent.gaEvent("homepage", "tabbar_click", activity.tabs[2].tag, null);
            BEvent.umEvent
                    ("tabbar_operation", UmengParams.buildParams("operation", "click_discover"));
        } else if (itemId == R.id.home_mine) {
            activity.selectTab(3);
            BEvent.gaEvent("homepage", "tabbar_click", activity.tabs[3].tag, null);
            BEvent.umEvent("tabbar_operation", UmengParams.buildParams("operation", "click_me"));
        }
        // Returning false tells the view not to mark the item itself; selectTab already does that
        // through navigationView.selectItem. An id outside the four does nothing.
        return false;
    }
}
