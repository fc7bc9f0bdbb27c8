/*
 * Reacts to the store home pager landing on a channel. It looks up the selected BookStoreTag in
 * the fragment's adapter, sends analytics events and renames the last screen entry in
 * BookStoreFragmentManager. Then it clears that tab's badge and shows or hides the chat-write
 * button. It reads the HomePageFragment's package-visible fields pagerAdapter, viewPager,
 * tabLayout, presenter and chatWriteFab, so it is only usable once showShelfList has set them,
 * which is where it is created and attached. Any exception in the handler is logged and swallowed,
 * so a bad tag cannot break paging.
 */
package app.bookdetail2;

import android.support.v4.view.ViewPager;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Fragment whose adapter, pager, tabs, presenter and chat button are read on every page
     * change.
     */
    final HomePageFragment homePage;

    ChannelPageChangeListener(HomePageFragment homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Tags are told apart by subtitle. A "category" page is tracked under one fixed screen name,
     * and every other page under "ChannelPage_" plus its group; for example, group "chatstory"
     * gives "ChannelPage_chatstory".
     */
    @Override
    public void onPageSelected(int position) {
        try {
            BookStoreTag channel = homePage.pagerAdapter.getChannels().get(position);
            if (homePage.pagerAdapter != null && homePage.pagerAdapter.getChannels() != null) {
                if (channel.getSubtitle().equals("category")) {
                    BEvent.gaEvent("NativeStoreActivity", "class1", "class1_enter", null);
                    BEvent.gaSendScreen("ChannelPage_Category");
                    BookStoreFragmentManager.getInstance().replaceLastName("ChannelPage_Category");

                    // The click event is sent only when the selected position matches the pager's
                    // current item; the same check guards the channel event below.
                    if (position == homePage.viewPager.getCurrentItem()) {
                        BEvent.umEvent("category_operation", UmengParams.buildParams("operation", "click_category",
                                "category_id", channel.getGroup(), "category_name", channel.getTitle()));
                    }
                } else {
                    String channelId = channel.getGroup();
                    BEvent.gaEvent("NativeStoreActivity", "home_3", "home_3_" + channelId, null);
                    String screenName = "ChannelPage_" + channelId;
                    BEvent.gaSendScreen(screenName);
                    BookStoreFragmentManager.getInstance().replaceLastName(screenName);
                    if ("chatstory".equals(channelId)) {
                        Map<String, Object> values = new HashMap<>();
                        values.put("af_content_type", "channel");
                        com.appsflyer.AppsFlyerLib.getInstance().trackEvent(IreaderApplication.getInstance(), "ChatStoryList", values);
                    }
                    if (position == homePage.viewPager.getCurrentItem()) {
                        BEvent.umEvent("channel_operation", UmengParams.buildParams("operation", "click_channel",
                                "channel_id", channel.getGroup(), "channel_name", channel.getTitle()));
                    }
                }
            }

            homePage.tabLayout.removeBadge(position);
            // 点击后角标去除
            if (channel.isSelected()) {
                // Only a tag still flagged selected is handed to the presenter's dismissItem, with
                // its title and index.
                homePage.presenter.dismissItem(channel.getTitle(), position);
            }

            // 操作chat+
            if (!channel.getSubtitle().equals("chatstory")) {
                // The chat button's tag is null off chat-story pages and 1 on them, matching the
                // state set in showShelfList and onCreateView.
                homePage.chatWriteFab.setTag(null);
                homePage.chatWriteFab.hide();
            } else {
                homePage.chatWriteFab.setTag(Integer.valueOf(1));
                homePage.chatWriteFab.show();
            }
        } catch (Exception e) {
            // Logged rather than thrown, so the pager keeps working when a position has no
            // matching tag.
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
