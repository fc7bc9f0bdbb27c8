/*
 * Shows the cartoon section of the store as a tabbed ViewPager whose tabs come from a
 * BannerPresenter, which reports back through the BookShelfView callbacks. onCreate reads the
 * launch arguments and builds the presenter, onCreateView inflates the layout once and keeps it in
 * rootView, and onViewCreated starts the first load. When data arrives, showShelfItem makes a
 * fresh HomePagerAdapter and hands the filtered tags to showShelfList, which binds the adapter,
 * tab strip, badges and a page listener. showShelfEmpty, hideShelf and refreshShelf switch between
 * the loading spinner and a retry panel, while onResume, onPause and onLoadStateChanged pair page
 * start and end statistics events.
 */
package app.bookdetail2;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;
import com.torbedor.iReader.nativeBookStore.model.SectionData;
import com.torbedor.iReader.nativeBookStore.model.ValuePack;
import com.torbedor.iReader.nativeBookStore.ui.view.LabelTabLayout;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;

import app.bookstore.list.BannerPresenter;
import app.dialog.tip.DialogTipManager;
import logging.ErrorLogger;
import app.ui.callback.BookShelfView;

import java.util.ArrayList;
import java.util.List;

public class CartoonHomeFragment extends BaseBackFragment
        implements View.OnClickListener, BookShelfView {

    private ViewPager viewPager;
    private ViewGroup loadingView;
    private View errorView;
    private View tabContent;
    /**
     * Set from the isSinglePage argument; when true, initViews pads the page root down by the menu
     * header height.
     */
    private boolean singlePage;
    /**
     * Set from the isBookShelfStore argument; when false the page gets a white background, and it
     * also gates the screen report in onResume.
     */
    private boolean bookShelfStore;
    /**
     * Tab index saved by showShelfItem before the adapter is replaced, so showShelfList can reopen
     * the same tab after a reload.
     */
    private int currentPage = 0;
    /**
     * Id prefix from the tabPosition argument; each load in showShelfItem jumps to the tab whose
     * id starts with it.
     */
    private String initialTab;
    private View searchButton;
    /**
     * Kept so the previous listener can be removed before a new one is added on each reload.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    HomePagerAdapter pagerAdapter;
    LabelTabLayout tabLayout;
    BannerPresenter presenter;

    public CartoonHomeFragment() {
        // Required empty public constructor
    }

    public static CartoonHomeFragment newInstance() {
        return new CartoonHomeFragment();
    }

    /**
     * Only what 0 does anything: it asks the presenter for a load with the true flag, the same
     * call the retry button makes. The null check covers a message that arrives before onCreate
     * has made the presenter.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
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
        // Arguments are optional; without them every flag stays false and no tab is preselected.
        if (getArguments() != null) {
            bookShelfStore = getArguments().getBoolean("isBookShelfStore", false);
            initialTab = getArguments().getString("tabPosition");
            singlePage = getArguments().getBoolean("isSinglePage", false);
        }
        presenter = new BannerPresenter(this);
        presenter.setPage(2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, so the layout and initViews run only
        // once. On later calls the kept view is first detached from its old parent, because a view
        // can have only one parent and adding it to the new container would otherwise throw.
        if (rootView == null) {
            rootView = attachGestureLayout(inflater.inflate(R.layout.store_home_cartoon_layout, null));
            initViews();
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        // The padding applies only in single-page mode and only on KitKat and later.
        if (singlePage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pad the top by the menu header height on a single page
            LinearLayout pageRootLayout = (LinearLayout) findView(R.id.home_page_root_layout);
            pageRootLayout.setPadding(0, IMenu.MENU_HEAD_HEI, 0, 0);
        }

        if (!bookShelfStore) {
            View rootLayout = findView(R.id.page_root_view);
            rootLayout.setBackgroundColor(Color.WHITE);
        }

        tabContent = findView(R.id.home_tab_content);
        tabLayout = (LabelTabLayout) findView(R.id.home_tab);
        viewPager = (ViewPager) findView(R.id.home_viewpager);
        loadingView = (ViewGroup) findView(R.id.home_loading_progress);
        searchButton = findView(R.id.home_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load with the false flag; results come back through showShelfItem or
        // the other BookShelfView callbacks.
        if (rootView != null) {
            presenter.loadData(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.online_error_btn_retry) {
            presenter.loadData(true);
        } else if (v.getId() == R.id.store_chat_write_fab) {
            PluginFactory.startChatStory(getActivity(), 2, null);
            BEvent.gaEvent("ChatStory", "clickpersonal", null, null);
        } else if (v.getId() == R.id.home_search) {
            // The event label carries the presenter's id for the tab the pager is showing now.
            BEvent.gaEvent("NativeStoreActivity", "search_", "search_" + presenter.getItemIdAt(viewPager.getCurrentItem()), null);
            PluginFactory.openSearch(getActivity());
        }
    }

    @Override
    public void showShelfItem(SectionData sectionData) {
        // Returns early when the fragment has no activity, since the child fragment manager is
        // needed for the adapter.
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }
        if (errorView != null) {
            errorView.setVisibility(View.INVISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.INVISIBLE);
        }
        // Read before the new adapter is set, so showShelfList can restore this tab afterwards.
        currentPage = viewPager.getCurrentItem();

        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());

        List<BookStoreTag> channels = sectionData.getTags();
        // Only tags that pass the presenter's filter become tabs, so every index below refers to
        // the filtered list.
        channels = presenter.filterValidItems(channels);

        showShelfList(channels);

        // Runs after showShelfList, so a match here overrides the restored tab. The loop does not
        // stop at the first hit, so when several ids share the prefix the last one is selected.
        // The count check keeps the index inside the adapter.
        if (!TextUtils.isEmpty(initialTab) && channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i) != null && channels.get(i).getId() != null && channels.get(i).getId().startsWith(initialTab)) {
                    if (i < pagerAdapter.getCount())
                        viewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    public void showShelfList(List<BookStoreTag> channels) {
        // Relies on pagerAdapter having been set by showShelfItem; a null list leaves the current
        // pager untouched.
        if (isActivityGone() || channels == null) {
            return;
        }
        tabContent.setVisibility(View.VISIBLE);

        pagerAdapter.setChannels(channels);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setVisibility(View.VISIBLE);
        TabLayoutHelper.bindViewPager(tabLayout, viewPager);
        TabLayoutHelper.applyDrawableTheme(tabLayout);
        // Each load makes a new listener bound to the new channel list, so the old one is removed
        // first; otherwise every tab change would be reported once per earlier load.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new HomePageChangeListener(this, channels);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout.clearBadges();

        // The first tab's flag is cleared before badges are placed, so it never gets a badge. For
        // example, with flags true, true, false, only tab 1 gets one.
        if (channels.size() >= 1) {
            channels.get(0).setSelected(false);
        }
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).isSelected()) {
                tabLayout.addBadge(i);
            }
        }

        List<String> titles = new ArrayList<>();
        for (BookStoreTag channel : channels) {
            titles.add(channel.getTitle());
        }

        TabLayoutHelper.setTabTitlesFit(tabLayout, titles, false);

        // The saved page is kept only if it is still a valid tab. With 4 channels, pages 0 to
        // 3 are restored and any later page falls back to 0.
        if (channels.size() > currentPage) {
            viewPager.setCurrentItem(currentPage);
        } else {
            viewPager.setCurrentItem(0);
        }

        // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild every page
        // fragment instead of reusing ones made for the previous channel list.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showShelfInfo(ValuePack valuePack) {

    }

    @Override
    public void showShelfEmpty() {
        // Puts up the loading state: the error panel is hidden, and the loading view and progress
        // bar are shown.
        if (!isActivityGone()) {
            if (null != errorView) {
                errorView.setVisibility(View.INVISIBLE);
            }
            loadingView.setVisibility(View.VISIBLE);
            MaterialProgressBar progressBar = (MaterialProgressBar) findView(R.id.md_progress);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideShelf() {
        // Removes the loading state that showShelfEmpty puts up; the error panel is left as it is.
        if (!isActivityGone()) {
            loadingView.setVisibility(View.GONE);
            MaterialProgressBar progressBar = (MaterialProgressBar) findView(R.id.md_progress);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshShelf() {
        // Shows the retry panel in place of the spinner. The first call inflates it from the
        // ViewStub and wires the retry button; later calls only make it visible again, since a
        // ViewStub can be inflated just once.
        if (!isActivityGone()) {
            loadingView.setVisibility(View.GONE);
            if (errorView == null) {
                ViewStub viewStub = (ViewStub) findView(R.id.store_loading_error);
                errorView = viewStub.inflate();
                errorView.findViewById(R.id.online_error_btn_retry).setOnClickListener(this);
                TextView browseBtn = (TextView) errorView
                        .findViewById(R.id.online_error_btn_retry);
                String BrowseText = IreaderApplication.getInstance().getString(R.string.cartoon_chapter_load_error);
                SpannableStringBuilder spBrowse = new SpannableStringBuilder(BrowseText);
                ForegroundColorSpan span2 = new ForegroundColorSpan(IreaderApplication.getInstance().getResources()
                        .getColor(R.color.md_text_color));
                // Colour the text after the full-width comma
                int start = BrowseText.indexOf('\uFF0C') + 1;
                // The whole button text takes this colour, and the span below recolours the part
                // after the comma.
                browseBtn.setTextColor(getResources().getColor(R.color.cartoon_bookmark_page));
                // If the text has no full-width comma, indexOf gives -1 and start becomes 0, so
                // the whole text is recoloured. For a 6-character text with the comma at index 2,
                // the span covers indexes 3 to 5.
                spBrowse.setSpan(span2, start, BrowseText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                browseBtn.setText(spBrowse);
                browseBtn.setOnClickListener(this);
            } else {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page time is counted only while the fragment is not hidden, matching the check in
        // onPause.
        if (!isHidden()) {
            BEvent.umOnPageStart(getPageId());
        }
        // The banner reload is skipped whenever DialogTipManager.showRegisterGift() returns true.
        if (!DialogTipManager.showRegisterGift()) {
            presenter.loadBanner(true);
        }
        // The screen name is reported only when this fragment is on top, and either the store is
        // visible or this is not the bookshelf store.
        if (BookStoreMainActivity.sBookStoreVisible || !bookShelfStore) {
            if (isTopFragment()) {
                BEvent.gaSendScreen(BookStoreFragmentManager.getInstance().getCurrentName());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            BEvent.umOnPageEnd(getPageId());
        }
    }

    @Override
    public void onLoadStateChanged(boolean isShow) {
        // Sends an event only when the state changes: start when going from hidden to shown, end
        // on the reverse. Repeated calls with the same value send nothing, so starts and ends stay
        // paired.
        if (isShow && !resumed) {
            BEvent.umOnPageStart(getPageId());
        } else if (!isShow && resumed) {
            BEvent.umOnPageEnd(getPageId());
        }
        resumed = isShow;
    }

    @Override
    public String getStatPageName() {
        String defaultName = "HomePageView";
        // Falls back to HomePageView until the adapter has channels and the current index lies
        // inside them. A category tab gives ChannelPage_Category, and any other tab gives
        // ChannelPage_ followed by its group, e.g. group news gives ChannelPage_news.
        if (pagerAdapter != null && pagerAdapter.getChannels() != null && viewPager != null && viewPager.getCurrentItem() < pagerAdapter.getChannels().size()) {
            int position = viewPager.getCurrentItem();
            BookStoreTag channel = pagerAdapter.getChannels().get(position);
            if ("category".equals(channel.getSubtitle())) {
                defaultName = "ChannelPage_Category";
            } else {
                defaultName = "ChannelPage_" + channel.getGroup();
            }
        }
        return defaultName;
    }

    @Override
    public String getPageId() {
        return "cartoon_home_page";
    }

    /**
     * State-saving pager adapter over the current channel list; pages are built on demand by
     * createFragment, which picks the page type from each tag's subtitle.
     */
    class HomePagerAdapter extends FragmentStatePagerAdapter {
        private List<BookStoreTag> channels;
        private SparseArray<ChannelFragment> fragments = new SparseArray<>();

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public ChannelFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = createFragment(position);
            return fragment;
        }

        public void setChannels(List<BookStoreTag> channels) {
            this.channels = channels;
        }

        public List<BookStoreTag> getChannels() {
            return channels;
        }

        @Override
        public int getCount() {
            // Zero until setChannels is called, so a pager bound early shows no pages.
            return channels != null ? channels.size() : 0;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged drop and rebuild all pages,
            // which a reload with a new list needs.
            return POSITION_NONE;
        }

        private Fragment createFragment(int position) {
            // The subtitle picks the page type. category gives a CategoryHomeFragment keyed by the
            // tag id, chatstory gives a StoryPageFragment with the section data in DATA, and
            // anything else gives a ChannelFragment keyed by group. Every page gets TITLE false.
            String tabType = channels.get(position).getSubtitle();
            BookStoreTag channel = channels.get(position);
            Fragment fragment;
            Bundle args;
            if (tabType.equals("category")) {
                fragment = new CategoryHomeFragment();
                args = new Bundle();
                args.putString("KEY", channel.getId());
                args.putBoolean("STORE_CHANNEL", true);
                args.putBoolean("TITLE", false);
                fragment.setArguments(args);
            } else if (tabType.equals("chatstory")) {
                fragment = new StoryPageFragment();
                args = new Bundle();
                args.putBoolean("TITLE", false);
                // A failure while getting the section data is logged, and the page is still
                // returned, just without DATA.
                try {
                    args.putString("DATA", presenter.getSectionTitle(position));
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
                fragment.setArguments(args);
            } else {
                fragment = new ChannelFragment();
                args = new Bundle();
                args.putString("ID", channel.getGroup());
                args.putBoolean("TITLE", false);
                // On failure the error is logged, and the ChannelFragment is still returned
                // without its JSON data.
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
