/*
 * Feeds a view pager from a list of fragments supplied by the caller. A page position is used
 * directly as the list index, and the page count is the list size. The list is held by reference,
 * so it decides which pages exist.
 */
package app.bookdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class BookDetailPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public BookDetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
