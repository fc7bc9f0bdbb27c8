/*
 * Pager adapter over a list of ready-made views, with each view serving as its own page key and a
 * null list counting as no pages.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;

	}

	public void setViews(List<View> views) {
		this.views = views;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		if (views == null) {
			return 0;
		}
		return views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// After setViews replaces the list, the page object is the view actually attached.
		container.removeView((View) object);

	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager drop and re-create every page on notifyDataSetChanged, so
		// a list swapped in by setViews is shown in full.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		return "".toString();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// addView throws for a view that already has a parent, so each view may sit in only one
		// container at a time.
		container.addView(views.get(position));
		return views.get(position);
	}

}
