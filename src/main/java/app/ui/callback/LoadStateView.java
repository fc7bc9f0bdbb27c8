/*
 * Callbacks for the loading, refreshing and error indicators.
 */
package app.ui.callback;

public interface LoadStateView {
    void setLoadingVisible(boolean visible);

    void setRefreshing(boolean enabled);

    void showError();

    void hideError();
}
