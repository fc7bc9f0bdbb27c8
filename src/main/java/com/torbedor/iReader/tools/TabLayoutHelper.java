package com.torbedor.iReader.tools;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Helper for Material Design TabLayout with ViewPager integration.
 * Provides convenient methods for tab titles, colors, and selection.
 */
public class TabLayoutHelper {
    
    private static final int TAB_PADDING_DP = 12;
    private static final int TAB_TEXT_SIZE_SP = 13;
    
    /**
     * Listener that links TabLayout selection to ViewPager.
     */
    public static class PagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final WeakReference<ViewPager> pager;
        
        public PagerTabSelectedListener(ViewPager p) {
            this.pager = new WeakReference<ViewPager>(p);
        }
        
        @Override
        public void onTabSelected(TabLayout.Tab t) {
            ViewPager p = pager.get();
            if (p != null) {
                if (Math.abs(p.getCurrentItem() - t.getPosition()) == 1) {
                    p.setCurrentItem(t.getPosition(), true);
                } else {
                    p.setCurrentItem(t.getPosition(), false);
                }
            }
        }
        
        @Override
        public void onTabUnselected(TabLayout.Tab t) {}
        
        @Override
        public void onTabReselected(TabLayout.Tab t) {}
    }
    
    /**
     * Apply the bookshelf colors to a TabLayout.
     * 
     * @param tl TabLayout to theme
     */
    @SuppressWarnings("deprecation")
    public static void applyDefaultColors(TabLayout tl) {
        applyColors(
                tl,
                IreaderApplication.getInstance().getResources().getColor(R.color.bookshelf_top_bg),
                IreaderApplication.getInstance().getResources().getColor(R.color.bookshelf_text_color),
                IreaderApplication.getInstance().getResources().getColor(R.color.public_white),
                IreaderApplication.getInstance().getResources().getColor(R.color.public_white)
        );
    }

    @SuppressWarnings("deprecation")
    public static void applyDrawableTheme(TabLayout tl) {
        applyDrawableColors(
                tl,
                IreaderApplication.getInstance().getResources().getDrawable(R.drawable.view_top_bg),
                IreaderApplication.getInstance().getResources().getColor(R.color.store_tab_normal_text),
                IreaderApplication.getInstance().getResources().getColor(R.color.store_item_color),
                IreaderApplication.getInstance().getResources().getColor(R.color.store_item_color)
        );
    }

    /**
     * Apply colors to TabLayout.
     * 
     * @param tl TabLayout to style
     * @param bgColor Background color
     * @param normalTabColor Non-selected tab text color
     * @param selectedTabColor Selected tab text color
     * @param indicatorColor Indicator bar color
     */
    public static void applyColors(TabLayout tl, int bgColor, int normalTabColor, int selectedTabColor, int indicatorColor) {
        if (tl == null) return;
        
        View parent = (View) tl.getParent();
        if (parent != null) {
            parent.setBackgroundColor(bgColor);
        }
        
        tl.setTabTextColors(normalTabColor, selectedTabColor);
        tl.setSelectedTabIndicatorColor(indicatorColor);
    }

    public static void applyDrawableColors(TabLayout tl, Drawable bgDrawable, int normalTabColor, int selectedTabColor, int indicatorColor) {
        if (tl == null) return;

        View parent = (View) tl.getParent();
        if (parent != null) {
            parent.setBackground(bgDrawable);
        }

        tl.setTabTextColors(normalTabColor, selectedTabColor);
        tl.setSelectedTabIndicatorColor(indicatorColor);
    }
    
    /**
     * Create tabs from a list of titles.
     * Default padding and text size.
     * 
     * @param tl TabLayout
     * @param titles List of tab labels
     */
    public static void setTabTitles(TabLayout tl, List<String> titles) {
        setTabTitlesSized(tl, titles, 
                Util.dipToPixel(IreaderApplication.getInstance(), TAB_PADDING_DP),
                Util.sp2px(IreaderApplication.getInstance(), TAB_TEXT_SIZE_SP));
    }
    
    /**
     * Create tabs with fit mode option.
     * 
     * @param tl TabLayout
     * @param titles Tab labels
     * @param fitMode True for fixed tabs, false for scrollable
     */
    public static void setTabTitlesFit(TabLayout tl, List<String> titles, boolean fitMode) {
        populateTabs(tl, titles, 
                Util.dipToPixel(IreaderApplication.getInstance(), TAB_PADDING_DP),
                Util.sp2px(IreaderApplication.getInstance(), TAB_TEXT_SIZE_SP),
                fitMode);
    }
    
    /**
     * Create tabs with custom padding and text size.
     * Uses fixed mode by default.
     * 
     * @param tl TabLayout
     * @param titles Tab labels
     * @param horizontalPadding Horizontal padding in pixels
     * @param textSize Text size in pixels
     */
    public static void setTabTitlesSized(TabLayout tl, List<String> titles, int horizontalPadding, int textSize) {
        populateTabs(tl, titles, horizontalPadding, textSize, true);
    }
    
    /**
     * Replace the tabs of a TabLayout with the given titles.
     * 
     * @param tl TabLayout
     * @param titles Labels
     * @param padding Pixel padding
     * @param txtSize Text size in pixels
     * @param fillMode Fixed vs scrollable
     */
    public static void populateTabs(TabLayout tl, List<String> titles, int padding, int txtSize, boolean fillMode) {
        if (titles == null || titles.size() == 0 || tl == null) {
            return;
        }
        
        tl.removeAllTabs();
        
        // Calculate max width for measurement
        Paint paint = new Paint();
        paint.setTextSize(txtSize);
        int maxWidth = 0;
        for (String title : titles) {
            float width = paint.measureText(title);
            if (width > maxWidth) {
                maxWidth = (int) width;
            }
        }
        
        if (fillMode) {
            tl.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tl.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        
        for (String title : titles) {
            TabLayout.Tab t = tl.newTab()
                    .setText(title);
            tl.addTab(t);
        }
    }
    
    /**
     * Select a tab by index.
     * 
     * @param tl TabLayout
     * @param position Tab index
     */
    public static void selectTab(TabLayout tl, int position) {
        selectTabSmooth(tl, position, true);
    }
    
    /**
     * Select a tab with smooth scroll option.
     * 
     * @param tl TabLayout
     * @param position Index
     * @param smooth Smooth scroll
     */
    public static void selectTabSmooth(TabLayout tl, int position, boolean smooth) {
        if (tl != null) {
            if (!smooth) {
                tl.setScrollPosition(position, 0, true);
            }
            TabLayout.Tab t = tl.getTabAt(position);
            if (t != null) {
                t.select();
            }
        }
    }
    
    /**
     * Bind TabLayout to ViewPager for two-way selection sync.
     * 
     * @param tl TabLayout
     * @param pager ViewPager
     */
    public static void bindViewPager(TabLayout tl, ViewPager pager) {
        tl.addOnTabSelectedListener(new PagerTabSelectedListener(pager));
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tl));
    }
}
