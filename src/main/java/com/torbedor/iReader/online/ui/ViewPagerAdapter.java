/*
 * Pager adapter over a list of prebuilt ProgressWebView pages. Each page object is the view
 * itself, added to the container when instantiated and removed when destroyed, which is why
 * isViewFromObject compares by identity.
 */
package com.torbedor.iReader.online.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List<ProgressWebView> pages;
	
	public ViewPagerAdapter(List<ProgressWebView> pages){
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view = pages.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The bounds check avoids an IndexOutOfBoundsException when the list has shrunk since the
		// page was created.
		if(position<pages.size()){
			container.removeView(pages.get(position));
		}
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

}
