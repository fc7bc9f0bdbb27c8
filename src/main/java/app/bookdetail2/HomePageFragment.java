/*
 * Hosts the book store home screen: a tab strip over a ViewPager with one page per channel tag,
 * plus a loading spinner, an error view with retry, a pop-up ad and a chat-write button.
 * BannerPresenter, created in onCreate, loads data and calls back through the BookShelfView
 * methods. showShelfEmpty shows the spinner, hideShelf hides it and refreshShelf shows the error
 * view. showShelfItem and showShelfList build a fresh ChannelPagerAdapter and bind the tabs, and
 * showShelfInfo shows the ad. onCreateView must run before these callbacks because they use the
 * views it finds, and onViewCreated starts the first load.
 */
package app.bookdetail2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.nativeBookStore.SortTabActivity;
import com.torbedor.iReader.nativeBookStore.helper.StoreDataHelper;
import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;
import com.torbedor.iReader.nativeBookStore.model.SectionData;
import com.torbedor.iReader.nativeBookStore.model.ValuePack;
import com.torbedor.iReader.nativeBookStore.ui.view.LabelTabLayout;
import com.torbedor.iReader.nativeBookStore.ui.view.StorePopADImageView;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;

import logging.ErrorLogger;

import app.bookstore.AnimationUtil;
import app.bookstore.list.BannerPresenter;
import app.dialog.tip.DialogTipManager;
import app.ui.callback.BookShelfView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书店首页，以ViewPager承载各频道页面的Fragment
 */
public class HomePageFragment extends BaseBackFragment implements View.OnClickListener, BookShelfView {
    /**
     * Message code that makes handleMessage ask the adapter for the page at currentPosition; code
     * 0 reloads presenter data instead.
     */
    private static final int MSG_LOAD_PAGE = 1;
    /**
     * Pager index saved in showShelfItem before the adapter is replaced, and restored by
     * showShelfList only while it is still a valid index.
     */
    private int currentPosition = 0;

    /**
     * Package-visible so ChannelPageChangeListener can read the channel list; a new instance is
     * made on every showShelfItem.
     */
    ChannelPagerAdapter pagerAdapter;
    ViewPager viewPager;
    LabelTabLayout tabLayout;
    private View tabContent;
    /**
     * Tag id prefix from the arguments; showShelfItem moves the pager to a tab whose id starts
     * with it.
     */
    private String tabPosition;
    /**
     * From the arguments. When false, the page root is painted white and onResume may send the
     * screen event even while the store is not visible.
     */
    private boolean isBookShelfStore;
    private ViewGroup loadingProgress;
    private View errorView;
    BannerPresenter presenter;
    /**
     * Shown only while a chat-story channel is selected; its tag is 1 then and null otherwise.
     */
    FloatingActionButton chatWriteFab;
    /**
     * Kept so the old listener can be removed before a new one is added each time the list is
     * rebuilt.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    /**
     * MSG_LOAD_PAGE calls getItem on the adapter for the remembered position; message 0 forces a
     * presenter reload when a presenter exists.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_PAGE:
                pagerAdapter.getItem(currentPosition);
                break;
            case 0:
                if (presenter != null) {
                    presenter.loadData(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view, so its results arrive through the
        // BookShelfView methods below.
        presenter = new BannerPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A previously built root is reused only when it has no parent. Otherwise the layout is
        // inflated again and every view field is looked up anew.
        if (rootView != null && rootView.getParent() == null) {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            view = rootView;
        } else {
            boolean isSinglePage = false;
            // Arguments are optional. With none, the flags keep their defaults: not a shelf store,
            // no tab prefix and not a single page.
            Bundle bundle = getArguments();
            if (bundle != null) {
                isBookShelfStore = bundle.getBoolean("isBookShelfStore", false);
                tabPosition = bundle.getString("tabPosition");
                isSinglePage = bundle.getBoolean("isSinglePage", false);
            }
            rootView = inflater.inflate(R.layout.store_homepage_layout, null);
            // The returned view replaces rootView before any findView call below.
            rootView = attachGestureLayout(rootView);

            if (isSinglePage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LinearLayout homePageRootLayout = (LinearLayout) findView(R.id.home_page_root_layout);
                homePageRootLayout.setPadding(0, IMenu.MENU_HEAD_HEI, 0, 0);
            }
            if (!isBookShelfStore) {
                findView(R.id.page_root_view).setBackgroundColor(Color.WHITE);
            }

            // The chat button starts hidden with no tag; the pager listener shows it only on a
            // chat-story page.
            chatWriteFab = (FloatingActionButton) findView(R.id.store_chat_write_fab);
            chatWriteFab.setTag(null);
            chatWriteFab.setOnClickListener(this);
            chatWriteFab.hide();
            tabLayout = (LabelTabLayout) findView(R.id.home_tab);
            tabContent = findView(R.id.home_tab_content);
            viewPager = (ViewPager) findView(R.id.home_viewpager);

            loadingProgress = (ViewGroup) findView(R.id.home_loading_progress);
            findView(R.id.home_search).setOnClickListener(this);
            findView(R.id.home_tab_sort).setOnClickListener(this);

            view = rootView;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load passes false, while the retry button and message 0 pass true.
        if (rootView != null) {
            presenter.loadData(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the sort screen started from onClick. On success its reordered tag
        // list goes to the presenter, and a failed cast or a missing intent is only logged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
                List<BookStoreTag> pageList = (List<BookStoreTag>) data.getSerializableExtra("sort_data");
                presenter.setItems(pageList);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home_search) {
            // The search event carries the presenter's item id for the current tab, and a second
            // event is sent after search opens.
            BEvent.gaEvent("NativeStoreActivity", "search_", "search_" + presenter.getItemIdAt(viewPager.getCurrentItem()), null);
            PluginFactory.openSearch(getActivity());
            BEvent.umEvent("channel_operation", UmengParams.buildParams("operation", "click_search"));
        } else if (view.getId() == R.id.home_tab_sort && presenter.getData() != null) {
            // The current tags are passed as a Serializable extra; the result returns to
            // onActivityResult under request code 1.
            startActivityForResult(new Intent(getActivity(), SortTabActivity.class).putExtra(SortTabActivity.SORT_DATA_KEY, (Serializable) presenter.getData().getTags()), 1);
        } else if (view.getId() == R.id.online_error_btn_retry) {
            presenter.loadData(true);
        } else if (view.getId() == R.id.store_chat_write_fab) {
            PluginFactory.startChatStory(getActivity(), 2, null);
            BEvent.gaEvent("ChatStory", "clickpersonal", null, null);
            Map<String, Object> values = new HashMap<>();
            values.put("af_content_type", "channel");
            com.appsflyer.AppsFlyerLib.getInstance().trackEvent(IreaderApplication.getInstance(), "ChatStoryWrite", values);
        } else if (view.getId() == R.id.iv_store_ad_close) {
            // Closing the ad first blocks further clicks, then clears the stored "data" entry,
            // then fades the ad out.
            popAdView.setClickable(false);
            StoreDataHelper.getInstance().put("data", "");
            hidePopAd();
            BEvent.gaEvent("activity", "popup", "popup_close", null);
        }
    }

    /**
     * Rebuilds the pager from fresh section data. It saves the current tab, makes a new adapter,
     * filters the tags through the presenter and passes them to showShelfList. If a tab prefix was
     * given, it then jumps to tags whose id starts with it. The loop does not stop at a match, so
     * the last match wins: prefix "a" with ids a1, b, a2 selects index 2.
     */
    @Override
    public void showShelfItem(SectionData sectionData) {
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            if (errorView != null) {
                errorView.setVisibility(View.INVISIBLE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.INVISIBLE);
            }
            // Saved before the adapter is replaced so showShelfList can return to the same tab.
            currentPosition = viewPager.getCurrentItem();
            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
            List<BookStoreTag> items = presenter.filterValidItems(sectionData.getTags());
            showShelfList(items);

            if (!TextUtils.isEmpty(tabPosition) && items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null && items.get(i).getId() != null && items.get(i).getId().startsWith(tabPosition)) {
                        // If showShelfList returned early, the new adapter has no channels, its
                        // count is 0 and no tab is chosen.
                        if (i < pagerAdapter.getCount()) {
                            viewPager.setCurrentItem(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the tags to the pager, tabs, badges and page listener. The chat button is hidden
     * unless the first tag is a chat-story tag, and a null or empty list stops right after that
     * check.
     */
    @Override
    public void showShelfList(List<BookStoreTag> tags) {
        if (isActivityGone()) return;
        if (tags == null || tags.size() == 0 || !tags.get(0).getSubtitle().equals("chatstory")) {
            chatWriteFab.hide();
            chatWriteFab.setTag(null);
        }
        if (tags == null || tags.size() == 0) return;
        // The first tag gets a click-channel event, filed under the category or channel event by
        // its subtitle.
        if (tags.get(0).getSubtitle().equals("category")) {
            BEvent.umEvent("category_operation", UmengParams.buildParams("operation", "click_channel", "channel_id", tags.get(0).getGroup(), "channel_name", tags.get(0).getTitle()));
        } else {
            BEvent.umEvent("channel_operation", UmengParams.buildParams("operation", "click_channel", "channel_id", tags.get(0).getGroup(), "channel_name", tags.get(0).getTitle()));

        }

        // The adapter must hold the channels before setAdapter so its count is right when the
        // pager first asks.
        pagerAdapter.setChannels(tags);
        viewPager.setAdapter(pagerAdapter);
        tabContent.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        TabLayoutHelper.bindViewPager(tabLayout, viewPager);
        TabLayoutHelper.applyDrawableTheme(tabLayout);
        // Only one ChannelPageChangeListener stays attached; without removing the old one, each
        // rebuild would add another and repeat every event.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ChannelPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Badges are rebuilt from scratch. The first tag's selected flag is cleared so the opening
        // tab gets no badge, and every later selected tag gets one at its own index.
        tabLayout.clearBadges();
        if (tags.size() >= 1) {
            tags.get(0).setSelected(false);
        }
        // 添加LabelTab角标
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).isSelected()) {
                tabLayout.addBadge(i);
            }
        }

        // 设置tag显示
        List<String> titles = new ArrayList<>();
        for (BookStoreTag sql4View : tags) {
            titles.add(sql4View.getTitle());
        }
        // Tab titles follow the tag order, so tab i and page i show the same channel.
        TabLayoutHelper.setTabTitlesFit(tabLayout, titles, false);

        // The previous tab is kept only when it is still a valid index. Otherwise the pager goes
        // to tab 0. With 5 tags, positions 0 to 4 are kept and any later one falls back to 0.
        if (tags.size() > currentPosition) {
            viewPager.setCurrentItem(currentPosition);
        } else {
            viewPager.setCurrentItem(0);
        }

        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
        // every page fragment.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Ad overlay, inflated from its stub on the first showShelfInfo; the ad listeners reach it
     * directly.
     */
    View popAdView;

    /**
     * 弹出广告页面
     */
    @Override
    public void showShelfInfo(ValuePack shelfValuePack) {
        if (isActivityGone()) return;
        // While DialogTipManager's flag is set or the register gift is shown, the ad is skipped.
        if (DialogTipManager.enabled
                || DialogTipManager.showRegisterGift()) {
            return;
        }
        // 图片地址为空或无数据时直接返回，不显示广告页面
        if (shelfValuePack == null || TextUtils.isEmpty(shelfValuePack.getFirstValue()) || TextUtils.isEmpty(shelfValuePack.getSecondValue())) {
            return;
        }
        // The stub is inflated once. Later calls reuse the view and only rebind the image and the
        // click target.
        if (popAdView == null) {
            ViewStub stub = (ViewStub) findView(R.id.store_pop_ad);
            popAdView = stub.inflate();
            popAdView.findViewById(R.id.iv_store_ad_close).setOnClickListener(this);
        }

        final StorePopADImageView imageView = (StorePopADImageView) popAdView.findViewById(R.id.iv_store_ad);
        // The first value is loaded as the image; PopAdImageListener sets the bitmap and hides the
        // loading indicator when it arrives.
        VolleyLoader.getInstance().get(shelfValuePack.getFirstValue(), "", new PopAdImageListener(this, imageView));
        imageView.setOnClickListener(new PopAdClickListener(this, shelfValuePack));
        // Made clickable again, because closing the ad sets it to false.
        popAdView.setClickable(true);
    }

    /**
     * 隐藏广告页面
     */
    final void hidePopAd() {
        if (isActivityGone()) return;
        // Fades the ad from 1 to 0 with a duration of 150; PopAdAnimationListener then makes the
        // view invisible.
        AnimationUtil.startAlphaAnimation(popAdView, 1, 0, 150, new PopAdAnimationListener(this));
    }

    @Override
    public void showShelfEmpty() {
        if (isActivityGone()) return;
        if (errorView != null) {
            errorView.setVisibility(View.INVISIBLE);
        }
        // The spinner is shown while any error view stays hidden.
        loadingProgress.setVisibility(View.VISIBLE);
        MaterialProgressBar progressBar = (MaterialProgressBar) findView(R.id.md_progress);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShelf() {
        if (isActivityGone()) return;
        loadingProgress.setVisibility(View.GONE);
        MaterialProgressBar progressBar = (MaterialProgressBar) findView(R.id.md_progress);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the spinner and shows the error view. The first call inflates it from its stub and
     * styles the retry text; later calls only make it visible again.
     */
    @Override
    public void refreshShelf() {
        if (isActivityGone()) return;
        loadingProgress.setVisibility(View.GONE);
        if (errorView == null) {
            ViewStub stub = (ViewStub) findView(R.id.store_loading_error);
            errorView = stub.inflate();
            errorView.findViewById(R.id.online_error_btn_retry).setOnClickListener(this);
            TextView tv = (TextView) errorView.findViewById(R.id.online_error_btn_retry);
            String retry_text = IreaderApplication.getInstance().getString(R.string.cartoon_chapter_load_error);
            SpannableStringBuilder styledText = new SpannableStringBuilder(retry_text);

            ForegroundColorSpan textSpan = new ForegroundColorSpan(IreaderApplication.getInstance().getResources().getColor(R.color.md_text_color));
            // Text after the first full-width comma gets the colour span. With no such comma,
            // indexOf gives -1, so textStart is 0 and the whole string is coloured.
            int textStart = retry_text.indexOf('，') + 1;
            tv.setTextColor(getResources().getColor(R.color.cartoon_bookmark_page));
            styledText.setSpan(textSpan, textStart, retry_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(styledText);
            tv.setOnClickListener(this);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts only while the fragment is not hidden, matching onPause, which ends
        // it under the same check.
        if (!isHidden()) BEvent.umOnPageStart(getPageId());
        // The banner refresh is skipped while the register gift is shown.
        if (!DialogTipManager.showRegisterGift()) {
            //刷新一次
            presenter.loadBanner(true);
        }
        // The stored current screen name is sent only when this is the top fragment and either the
        // store is visible or this is not a shelf store.
        if ((BookStoreMainActivity.sBookStoreVisible || !isBookShelfStore) && isTopFragment()) {
            BEvent.gaSendScreen(BookStoreFragmentManager.getInstance().getCurrentName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) BEvent.umOnPageEnd(getPageId());
    }

    @Override
    public void onLoadStateChanged(boolean lazyLoadComplete) {
        // resumed tracks whether a page timing is open. Going complete opens one and going
        // incomplete closes one, so starts and ends pair up even when the same state is reported
        // twice.
        if (lazyLoadComplete && !resumed) BEvent.umOnPageStart(getPageId());
        else if (!lazyLoadComplete && resumed) BEvent.umOnPageEnd(getPageId());
        resumed = lazyLoadComplete;
    }

    @Override
    public String getStatPageName() {
        // Returns "HomePageView" when there is no adapter, list or pager, or the current index is
        // out of range. Otherwise it names the page as onPageSelected does; for example, group "x"
        // gives "ChannelPage_x".
        String name;
        if (pagerAdapter == null || pagerAdapter.getChannels() == null ||
                viewPager == null || viewPager.getCurrentItem() >= pagerAdapter.getChannels().size()) {
            name = "HomePageView";
        } else {
            int pos = viewPager.getCurrentItem();
            BookStoreTag tag = pagerAdapter.getChannels().get(pos);
            name = "category".equals(tag.getSubtitle())
                    ? "ChannelPage_Category" : "ChannelPage_" + tag.getGroup();
        }
        return name;
    }

    @Override
    public String getPageId() {
        return "store_home_page";
    }

    /**
     * Serves one fragment per channel tag; getItem builds a new fragment on each call and the
     * adapter stores none.
     */
    class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        private List<BookStoreTag> channels;

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        public void setChannels(List<BookStoreTag> channels) {
            this.channels = channels;
        }

        public List<BookStoreTag> getChannels() {
            return channels;
        }

        @Override
        public int getCount() {
            return channels != null ? channels.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * Picks the page type from the tag's subtitle. "category", "chatstory" and "inner" each
         * get their own fragment class, and anything else gets a ChannelFragment keyed by the
         * tag's group. Every page gets TITLE false.
         */
        private Fragment createFragment(int position) {
            Fragment fragment = null;
            String group = channels.get(position).getSubtitle();
            BookStoreTag channel = channels.get(position);
            if (group.equals("category")) {
                fragment = new CategoryHomeFragment();
                Bundle args = new Bundle();
                args.putString("KEY", channel.getId());
                args.putBoolean("STORE_CHANNEL", true);
                args.putBoolean("TITLE", false);
                fragment.setArguments(args);
            } else if (group.equals("chatstory")) {
                fragment = new StoryPageFragment();
                Bundle args = new Bundle();
                args.putBoolean("TITLE", false);
                try {
                    // If the section lookup throws, the error is logged and the page still gets
                    // its arguments, without DATA.
                    args.putString("DATA", presenter.getSectionTitle(position));
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
                fragment.setArguments(args);
            } else if (group.equals("inner")) {
                fragment = new StoreTopicFragment();
                Bundle args = new Bundle();
                args.putBoolean("TITLE", false);
                args.putString("LABEL", channel.getGroup());
                fragment.setArguments(args);
            } else {
                fragment = new ChannelFragment();
                Bundle args = new Bundle();
                args.putString("ID", channel.getGroup());
                args.putBoolean("TITLE", false);
                // As in the chat-story case, a failed lookup is logged and the fragment is
                // returned with no JSON data set.
                try {
                    ((ChannelFragment) fragment).setJsonData(presenter.getSectionTitle(position));
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
                fragment.setArguments(args);
            }

            return fragment;
        }
    }
}
