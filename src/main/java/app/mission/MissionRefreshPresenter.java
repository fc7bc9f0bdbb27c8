/*
 * Refreshes by fetching the welfare list for the inherited title and handing the reply to
 * WelfareListCallback. The fragment must implement PagedListView, or the constructor's cast throws
 * ClassCastException.
 */
package app.mission;

import app.activity.client.WelfareClient;
import app.bookdetail2.BaseBackFragment;
import app.net.request.PageRequest;

import app.ui.callback.PagedListView;

public class MissionRefreshPresenter extends PageRequest {

    PagedListView pagedListView;

    public MissionRefreshPresenter(BaseBackFragment fragment) {
        super(fragment);
        pagedListView = (PagedListView) fragment;
    }

    @Override
    public void refresh(boolean showLoading) {
        WelfareClient api = new WelfareClient();
        api.fetchWelfareList(title).enqueue(new WelfareListCallback(this));
    }

}
