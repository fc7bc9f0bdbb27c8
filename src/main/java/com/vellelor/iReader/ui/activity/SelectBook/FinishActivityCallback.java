/*
 * Adapts SelViewPager's finish callback so that a qualifying fling on the pager closes the
 * activity.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

class FinishActivityCallback implements SelViewPager.OnFinishCallback {
	final SelectBookActivity activity;

	FinishActivityCallback(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.finish();
	}
}
