/*
 * Requests pages of the pre-sale list, 20 entries at a time, and passes each reply to
 * MissionListCallback. That callback reports into the MissionListView cast from the fragment.
 */
package app.mission;

import app.activity.api.PreSaleClient;
import app.bookdetail2.BaseBackFragment;
import app.net.request.PageRequest;

import welfare.MissionListView;

public class MissionListPresenter extends PageRequest {
    public MissionListPresenter(BaseBackFragment view) {
        super(view);
        dataSource = (MissionListView) view;
    }

    @Override
    public void requestPage(final int page, boolean showLoading, boolean scrollTop) {
        // The running flag is cleared by the callback and blocks a second request while one is
        // outstanding. A detached view skips the request entirely.
        if (isViewAttached() && !running.get()) {
            running.set(true);
            dataSource.setRefreshing(showLoading);

            new PreSaleClient().fetchPreSaleList(page, 20).enqueue(
                    new MissionListCallback(this, page, showLoading)

            );
        }
    }
}
