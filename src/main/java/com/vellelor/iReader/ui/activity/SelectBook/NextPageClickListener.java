/*
 * Advances the pager one page and stays put on the last page: with four pages, index 3 stays 3
 * rather than moving to 4.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	final SelectBookActivity activity;

	NextPageClickListener(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.viewPager.setCurrentItem(this.activity.viewPager.getCurrentItem() == this.activity.pages.size() - 1?this.activity.viewPager.getCurrentItem():this.activity.viewPager.getCurrentItem() + 1);
	}
}
