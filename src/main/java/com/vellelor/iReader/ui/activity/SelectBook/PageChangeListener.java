/*
 * Keeps the activity's pager controls in step with the pager. It moves the indicator, swaps the
 * next-step button for the finish-step button on the last page, and shifts the background colour
 * as the user drags between pages.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final SelectBookActivity activity;

	PageChangeListener(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		this.activity.pagerIndicator.setScrollPosition(position, 0.0F);
		// On the last page, with unusedCount at -1, the activity finishes; the button updates
		// below still run.
		if(position == this.activity.pages.size() - 1 && this.activity.unusedCount == -1) {
			this.activity.finish();
		}

		if(position == this.activity.pages.size()) {
			this.activity.pageFinished = false;
		}

		if(position == this.activity.pages.size() - 1) {
			this.activity.nextStepView.setVisibility(View.GONE);
			this.activity.finishStepView.setVisibility(View.VISIBLE);
			this.activity.finishStepView.setOnClickListener(this.activity.sloganClickListener);
		} else {
			this.activity.skipText.setVisibility(View.VISIBLE);
			this.activity.finishStepView.setVisibility(View.GONE);
			this.activity.nextStepView.setVisibility(View.VISIBLE);
			this.activity.nextStepView.setOnClickListener(this.activity.nextStepClickListener);
		}

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		this.activity.pagerIndicator.setScrollPosition(position, offset);
		// blend the background colour between pages while scrolling
		switch(position) {
			case 0:
				// Each case interpolates from its page's colour towards the next page's colour.
				// Page 0 at offset 0 is (80,124,214), and at offset 1 it reaches (225,161,84),
				// which is page 1's starting colour.
				this.activity.parentView.setBackgroundColor(Color.rgb((int)(80.0F + 145.0F * offset), (int)(124.0F + 37.0F * offset), (int)(214.0F - 130.0F * offset)));
				break;
			case 1:
				this.activity.parentView.setBackgroundColor(Color.rgb(225, (int)(161.0F - 67.0F * offset), (int)(84.0F - 1.0F * offset)));
				break;
			case 2:
				// At offset 1 this gives (0,153,103), one away from the solid (0,153,102) used for
				// position 3.
				this.activity.parentView.setBackgroundColor(Color.rgb((int)(225.0F - offset * 225.0F), (int)(94.0F + 59.0F * offset), (int)(19.0F * offset + 84.0F)));
				break;
			case 3:
				this.activity.parentView.setBackgroundColor(Color.rgb(0, 153, 102));
		}

	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
