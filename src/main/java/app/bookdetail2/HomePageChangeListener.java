/*
 * Reacts to tab changes in CartoonHomeFragment's pager. It reports analytics, clears the tab's
 * badge, tells the presenter when a flagged tab is opened, and notifies any page fragment the
 * adapter returns for that position. It reads the fragment's package-visible pagerAdapter,
 * tabLayout and presenter fields directly, and showShelfList makes a new instance for each channel
 * list it binds.
 */
package app.bookdetail2;

import android.support.v4.view.ViewPager;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;

import logging.ErrorLogger;

import java.util.List;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final CartoonHomeFragment homeFragment;
    /**
     * The list bound with this listener; showShelfList gives the same list to the adapter, so it
     * matches pagerAdapter.getChannels().
     */
    final List channels;

    HomePageChangeListener(CartoonHomeFragment homeFragment, List channels) {
        this.homeFragment = homeFragment;
        this.channels = channels;
    }

    @Override
    public void onPageSelected(int position) {
        // Any exception, such as a position past the list, is logged and dropped, so a tab switch
        // never crashes the pager.
        try {
            if (homeFragment.pagerAdapter != null && homeFragment.pagerAdapter.getChannels() != null) {
                if (homeFragment.pagerAdapter.getChannels().get(position).getSubtitle().equals("category")) {
                    BEvent.gaEvent("NativeStoreActivity", "class1", "class1_enter", null);
                    BEvent.gaSendScreen("ChannelPage_Category");
                    // The last screen name held by BookStoreFragmentManager is swapped for the new
                    // tab's, and onResume later reports it.
                    BookStoreFragmentManager.getInstance().replaceLastName("ChannelPage_Category");
                } else {
                    String group = homeFragment.pagerAdapter.getChannels().get(position).getGroup();
                    BEvent.gaEvent("NativeStoreActivity", "home_3", "home_3_" + group, null);
                    String name = "ChannelPage_" + group;
                    BEvent.gaSendScreen(name);
                    BookStoreFragmentManager.getInstance().replaceLastName(name);
                }
            }
            homeFragment.tabLayout.removeBadge(position);

            if (((BookStoreTag) channels.get(position)).isSelected()) {
                homeFragment.presenter.dismissItem(
                        ((BookStoreTag) channels.get(position)).getTitle(), position);
            }
            if (homeFragment.pagerAdapter.getFragment(position) != null) {
                homeFragment.pagerAdapter.getFragment(position).onLoadStateChanged(true);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
