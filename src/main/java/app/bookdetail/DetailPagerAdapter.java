/*
 * Serves a fixed, ordered list of page views to a ViewPager. Each page's own view is the key
 * object, which is why isViewFromObject compares identity. Destroyed pages are only detached from
 * the container and stay in the list, so instantiateItem can attach them again.
 */
package app.bookdetail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面的PagerAdapter
 */
public class DetailPagerAdapter extends PagerAdapter {

    private List<View> views;

    public DetailPagerAdapter() {
        views = new ArrayList<>();
    }

    public void addView(View view) {
        views.add(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // The parent check skips re-adding a view that is already attached to this container.
        if (view.getParent() != container) {
            container.addView(view, new ViewPager.LayoutParams());
        }
        return view;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the first title; every other position gets the second.
        return position == 0 ? "简介" : "目录";
    }
}
