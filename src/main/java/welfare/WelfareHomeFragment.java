/*
 * Hosts the welfare home screen: a title bar and a TabLayout bound to a ViewPager whose pages come
 * from tabs reported by a WelfarePresenter. Presenter callbacks are posted to the fragment handler
 * as runnables. The inner TabPagerAdapter builds one fragment per tab and chooses its class from
 * the tab's count. It keys fragments by count and position, so a changed tab list replaces the
 * pages whose type changed.
 */
package welfare;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.active.bean.ActiveSimpleBean;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookdetail2.BaseBackFragment;
import app.mission.WelfarePresenter;
import app.mission.callback.MissionTipListener;

import java.util.List;

public class WelfareHomeFragment extends BaseBackFragment implements MissionTipListener {

    /**
     * Starts with no tabs, so the pager shows zero pages until setTabs supplies a list.
     */
    TabPagerAdapter adapter;
    WelfarePresenter presenter;

    private ViewPager viewPager;
    TabLayout tabLayout;

    private ZYTitleBar titleBar;
    View loadingProgress;
    private MissionRewardFragment giftFragment;
    LoadingErrorHelper errorView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and reused whenever the view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.welfare_home_layout, null);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) findView(R.id.home_viewpager);
        // Uses the child fragment manager, so tab fragments belong to this fragment rather than to
        // the activity.
        adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        titleBar = (ZYTitleBar) findView(R.id.home_title);
        titleBar.addStatusBarPadding();
        titleBar.setTitleRes(R.string.welfare_title);

        tabLayout = (TabLayout) findView(R.id.home_tab);

        loadingProgress = findView(R.id.home_loading_progress);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        titleBar.getLeftIconView().setOnClickListener(new InnerClickListener(this));
        ViewStub errorViewStub = (ViewStub) rootView.findViewById(R.id.loading_error_view_stub);
        // Guards against the stub being absent, in which case errorView is left as it was.
        if (errorViewStub != null) {
            errorView = LoadingErrorHelper.create(errorViewStub, new PresenterClickListener(this));
        }

        presenter = new WelfarePresenter(this);
        // Loading starts here, once per view creation, unlike the detail page, which reloads on
        // every resume.
        presenter.loadWelfare();

        // setupWithViewPager takes tab titles from getPageTitle and follows later adapter changes.
        tabLayout.setupWithViewPager(viewPager);

        TabLayoutHelper.bindViewPager(tabLayout, viewPager);
        TabLayoutHelper.applyDrawableTheme(tabLayout);

        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "discover_welfare_page"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getPageId() {
        return "discover_welfare_page";
    }

    @Override
    public void onTipsLoaded(final List<ActiveSimpleBean> tabs) {
        handler.post(new TitleListRunnable(this, tabs));
    }

    @Override
    public void onTipLoading() {
        handler.post(new CallbackRunnable(this));
    }

    @Override
    public void onTipError() {
        handler.post(new ShowViewRunnable(this));
    }

    @Override
    public void onTipClosed() {
        handler.post(new HideViewRunnable(this));
    }

    @Override
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        return super.onBackKeyPressed(keyCode, event);
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Null until the presenter's tabs arrive, and getCount treats null as empty.
         */
        public List<ActiveSimpleBean> tabs;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * notifyDataSetChanged together with POSITION_NONE makes the pager resolve every page
         * again for the new list.
         */
        public void setTabs(List<ActiveSimpleBean> tabs) {
            this.tabs = tabs;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Only reached for positions below getCount, so tabs is non-null here.
            return tabs.get(position).name;
        }

        /**
         * For example, count 3 at position 1 gives (3 << 32) | 1 = 12884901889. The mask keeps
         * position in the low 32 bits without sign extension.
         */
        @Override
        public long getItemId(int position) {
            // The page type and label come from count, so it is part of the fragment tag.
            return ((long) tabs.get(position).count << 32) | (position & 0xffffffffL);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed on notifyDataSetChanged. FragmentPagerAdapter then
            // reattaches a fragment whose item id still matches its tag and creates a new one
            // otherwise.
            return PagerAdapter.POSITION_NONE;
        }

        private Fragment createFragment(int index) {
            Fragment fragment;
            // A count of 3 gives the reward page, whose latest instance is kept in giftFragment,
            // and a count of 4 gives MissionListView. Any other count, say 7, gives
            // WelfareActivityFragment with LABEL "7" and TITLE false.
            if (tabs.get(index).count == 3) {
                giftFragment = new MissionRewardFragment();
                fragment = giftFragment;
            } else if (tabs.get(index).count == 4) {
                fragment = new MissionListView();
            } else {
                fragment = new WelfareActivityFragment();
                Bundle bundle = new Bundle();
                bundle.putString("LABEL", String.valueOf(tabs.get(index).count));
                bundle.putBoolean("TITLE", false);
                fragment.setArguments(bundle);
            }

            return fragment;
        }
    }
}
