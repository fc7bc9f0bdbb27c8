/*
 * Click handler for the detail page's retry view that reloads the post through the fragment's
 * presenter.
 */
package app.community.ui;

import android.view.View;

/**
 * 点击重新加载的监听器
 *
 */
class RetryClickListener implements View.OnClickListener {
	final CommunityDetailFragment presenter;

	RetryClickListener(CommunityDetailFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick (View v){
		presenter.presenter.loadPost();
	}
}
