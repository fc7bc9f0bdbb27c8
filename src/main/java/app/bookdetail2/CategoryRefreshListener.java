/*
 * Pull-to-refresh handler for the category list. Each pull asks the owner's presenter to load
 * again with false, the same call retry makes.
 */
package app.bookdetail2;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新分类书籍内容
 */
class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CategoryHomeFragment owner;

    CategoryRefreshListener(CategoryHomeFragment instance) {
        owner = instance;
    }

    @Override
    public void onRefresh() {
        owner.presenter.load(false);
    }
}
