/*
 * Base class for fragments with a loading state. Once the view exists, it builds a loading-error
 * helper from a ViewStub, with retry clicks going to onRetry, and finds the progress view. The
 * state methods that do work post small runnables to the activity handler so that views change on
 * that handler's thread. postData delivers typed data to onDataReady the same way.
 */
package app.bookdetail2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.jhq.fenai.R;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import app.ui.callback.LoadStateView;

public abstract class LoadingFragmentBase<T> extends BaseBackFragment implements LoadStateView {

    LoadingErrorHelper loadingHelper;
    View progressView;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the stub is missing or creation throws, loadingHelper stays null and the throwable is
        // ignored.
        try {
            loadingHelper = LoadingErrorHelper.create((ViewStub) rootView.findViewById(R.id.loading_error_view_stub), new LoadingRetryListener(this));
        } catch (Throwable t) {

        }
        // findView needs rootView, which the subclass must set before this callback runs.
        progressView = findView(R.id.home_loading_progress);
    }


    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void setLoadingVisible(boolean loading) {

    }


    @Override
    public void showError() {
        // This posts HideProgressRunnable, so a call here hides the progress view.
        handler.post(new HideProgressRunnable(this))
        ;
    }

    @Override
    public void hideError() {
        handler.post(new ErrorViewRunnable(this));
    }

    public void showContent() {
        // This posts ReloadRunnable, which calls showError and then the helper's showError.
        handler.post(new ReloadRunnable(this));
    }

    public void showProgress() {
        handler.post(new ShowProgressRunnable(this));

    }

    /**
     * Empty by default; subclasses override it to react to the error view's retry click.
     */
    protected void onRetry() {

    }

    public final void postData(T data) {
        // The runnable holds the data and hands it to onDataReady on the handler's thread.
        handler.post(new PostDataRunnable(this, data));
    }


    public void onDataReady(T data) {

    }
}
