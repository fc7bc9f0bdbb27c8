/*
 * Posted task that loads the post through the detail presenter, skipping when the activity is gone
 * and swallowing any exception the load throws.
 */
package app.community.ui;

/**
 * 加载数据的Task类
 *
 */
class LoadDataTask2 implements Runnable {
	final CommunityDetailFragment presenter;

	LoadDataTask2(CommunityDetailFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		if (presenter.isActivityGone()) {
			return;
		}
		try{
			presenter.presenter.loadPost();
		}catch (Exception e){
		}
	}
}
