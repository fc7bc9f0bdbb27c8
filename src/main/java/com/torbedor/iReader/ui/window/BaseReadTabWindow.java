/*
 * Builds a bottom panel that holds a ViewPager of views supplied by a subclass, with a TabLayout
 * above it. The first build inflates the layout, installs the pager adapter and then binds the
 * tabs to it. Every later build calls onRefresh instead. Subclasses supply the pages, two lists of
 * icon resource ids and an onSetupTabs hook, which runs after the tabs exist but before icons are
 * applied.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.tools.Util;

import java.util.List;

public abstract class BaseReadTabWindow extends WindowBase {

    protected TabLayout tabLayout;

    protected ViewPager viewPager;

    protected View tabBelowLine;

    private List<View> viewpagerViews;

    private PagerAdapter adapter;

    /**
     * Set once the views are inflated, so that later build calls reuse the same pages and tabs
     * instead of inflating again.
     */
    private boolean initialized = false;

    protected ViewGroup contentView;

    public BaseReadTabWindow(Context context) {
        super(context);
    }

    private void setupTabs()
    {
        tabLayout.setSelectedTabIndicatorHeight(Util.dipToPixel(getContext(), 2));
        // The pager must already have its adapter, which is why setupViewPager runs first:
        // setupWithViewPager creates one tab per adapter page.
        tabLayout.setupWithViewPager(viewPager);

        tabBelowLine.setVisibility(View.VISIBLE);

        onSetupTabs();

        List<Integer> tabhighlights = getTabsResource();
        List<Integer> tabIconResId = getTabResource();

        // pick the tab icons matching the number of tabs
        if (tabhighlights.size() == 6) {
            // With six highlight ids the three tabs get ids 0, 4 and 2, in that order, appended to
            // the list from getTabResource. tabLayout.getChildAt(0) is the strip whose children
            // are the tab views, and each of those gets an accessibility description.
            tabIconResId.add(tabhighlights.get(0));
            tabIconResId.add(tabhighlights.get(4));
            tabIconResId.add(tabhighlights.get(2));

            Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0), "read_setting_lightness_background/off");
            Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1), "read_setting_font_spacing/on");
            Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2), "read_setting_ paging/off");
        } else if (tabhighlights.size() == 4) {
            // With four ids the two tabs get ids 2 and 1. Any other size appends nothing.
            tabIconResId.add(tabhighlights.get(2));
            tabIconResId.add(tabhighlights.get(1));

            Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0), "read_setting_display/on");
            Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1), "read_setting_ paging/off");
        }

        TabLayoutHelper.applyColors(tabLayout, getResources().getColor(R.color.read_menu_bg),
                getResources().getColor(R.color.public_white),
                getResources().getColor(R.color.font_tablout_textcolor),
                getResources().getColor(R.color.font_tablout_textcolor));
        // Icons and the selector background are applied only when the icon list has exactly one
        // entry per tab; on a mismatch the tabs are left without icons.
        if (tabLayout.getTabCount() == tabIconResId.size()) {
            for (int i = 0; i < tabIconResId.size(); i++) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).setBackgroundResource(R.drawable.read_setting_tablayout_selector);
                tabLayout.getTabAt(i).setIcon(tabIconResId.get(i));
            }
        }
    }

    private void setupViewPager() {
        viewPager.setBackgroundColor(getResources().getColor(R.color.read_setting_button_layout));
        viewpagerViews = getViewpagerViews();
        // Keeps up to five pages on each side of the current one attached, so the prebuilt views
        // are not removed and re-added while switching tabs.
        viewPager.setOffscreenPageLimit(5);
        adapter = new TabPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    public abstract List<View> getViewpagerViews();

    public abstract List<Integer> getTabsResource();

    public abstract List<Integer> getTabResource();

    protected abstract void onSetupTabs();

    protected void onRefresh() {

    }

    @Override
    public void build(int id)
    {
        super.build(id);
        enableAnimation();
        if (initialized == false) {
            contentView = (ViewGroup) mInflater.inflate(R.layout.window_read_setting_content, null);
            tabLayout = (TabLayout) contentView.findViewById(R.id.read_setting_tab);
            viewPager = (ViewPager) contentView.findViewById(R.id.read_setting_viewpager);
            tabBelowLine = contentView.findViewById(R.id.tablayot_below_line);
            setupViewPager();
            setupTabs();
            initialized = true;
        }
        else {
            onRefresh();
        }
        // The content was inflated without a parent, so explicit full-width, fixed-height params
        // are set here on every build, refreshes included, before it is added.
        int height = getContext().getResources().getDimensionPixelOffset(R.dimen.read_setting_menu_layout_height);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        contentView.setLayoutParams(p);
        addButtom(contentView);
    }

    /**
     * Pages are the prebuilt views themselves: instantiateItem attaches the view at that position
     * and returns it as the page key, and isViewFromObject compares by identity.
     */
    private class TabPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewpagerViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewpagerViews.get(position));
            return viewpagerViews.get(position);
        }

        @Override
        public int getCount() {
            // Zero while viewpagerViews is null.
            return viewpagerViews == null ? 0 : viewpagerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
