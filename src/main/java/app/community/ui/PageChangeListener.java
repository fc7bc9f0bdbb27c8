/*
 * Logs analytics when the courtyard ViewPager settles on a page; the scroll callbacks do nothing.
 */
package app.community.ui;

import android.support.v4.view.ViewPager;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

/**
 * ViewPager的页面变化的Listener
 *
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final CourtyardFragment fragment;

	PageChangeListener(CourtyardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 sends the Umeng operation click_hot with the GA action new; any other page sends
		// click_new with the GA action hot.
		if (position == 0){
			BEvent.umEvent("community_operation", UmengParams.buildParams("operation", "click_hot"));
			BEvent.gaEvent("bookgroup", "new", null, null);
		}else{
			BEvent.umEvent("community_operation", UmengParams.buildParams("operation", "click_new"));
			BEvent.gaEvent("bookgroup", "hot", null, null);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
