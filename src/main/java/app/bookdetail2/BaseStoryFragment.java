/*
 * Abstract base for refreshable list fragments that reports load state through the LoadStateView
 * calls by posting small Runnables to the inherited handler, so each view change runs later on
 * that handler rather than inside the caller. Those Runnables read refreshLayout, recyclerView and
 * errorView directly, so subclasses must assign the first two before any of these calls is made.
 */
package app.bookdetail2;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.bookdetail.LoadMoreAdapter2;
import app.bookstore.list.LabelBookListPresenter;
import app.ui.callback.LoadStateView;
import com.torbedor.iReader.ui.extension.view.ZYShadowBottomLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

public abstract class BaseStoryFragment extends BaseBackFragment implements LoadStateView {
    public static final String KEY_TITLE = "TITLE";
    protected SwipeRefreshLayout refreshLayout;
    protected ZYTitleBar titleBar;
    public RecyclerView recyclerView;
    protected LabelBookListPresenter presenter;
    protected boolean needsLoad;
    protected ZYShadowBottomLinearLayout rootLayout;
    protected View errorView;
    protected int retryCount = 0;


    @Override
    public void setLoadingVisible(boolean visible) {
        // Posts RefreshStopRunnable ahead of ErrorViewRunnable2, so the spinner stop is queued
        // first; the error Runnable also stops the spinner itself.
        showError();
        handler.post(new ErrorViewRunnable2(this,visible));
    }

    @Override
    public void setRefreshing(boolean refreshing) {

        handler.post(new RefreshingStartRunnable(this,refreshing));
    }

    @Override
    public void showError() {
        handler.post(new RefreshStopRunnable(this));
    }

    @Override
    public void hideError() {
        handler.post(new RefreshDoneRunnable(this));
    }

    public abstract LoadMoreAdapter2 createAdapter();
    public abstract void refresh();

}
