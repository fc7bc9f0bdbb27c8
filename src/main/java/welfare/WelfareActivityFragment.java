/*
 * Activity tab of the welfare page, built on BaseStoreFragment with a MissionRefreshPresenter and
 * a WelfareAdapter. The label "1" switches the page name, the page-show event and the adapter's
 * event name to the new-user variant. Any other label, including null, gives the activity variant.
 * Paged results are posted to the handler and applied later by ListUpdateRunnable.
 */
package welfare;

import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

import java.util.List;

import app.bookdetail.LoadMoreAdapter2;
import app.bookdetail2.BaseStoreFragment;
import app.mission.MissionRefreshPresenter;
import app.net.request.PageRequest;
import com.torbedor.iReader.active.welfare.view.WelfareAdapter;

/**
 * 福利页-活动
 */
public class WelfareActivityFragment extends BaseStoreFragment {

    @Override
    public PageRequest createPresenter() {
        return createRefreshPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search bar from the base layout is not used on this tab.
        this.titleBar.setVisibility(View.GONE);

        if ("1".equals(label)) {
            BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "welfare_newuser_page"));
        } else {
            BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "welfare_activity_page"));
        }
    }

    @Override
    public  String getPageId(){
        if ("1".equals(label)) {
            return "welfare_newuser_page";
        }
        return "welfare_activity_page";
    }

    public MissionRefreshPresenter createRefreshPresenter() {
        // Stores the presenter in the base field before returning it, so the base can reach it
        // later.
        presenter = new MissionRefreshPresenter(this);
        return presenter == null ? (MissionRefreshPresenter) presenter : (MissionRefreshPresenter) presenter;
    }

    @Override
    public void showPagedItems(List list) {
        // Posting defers the list update to the handler's thread. The runnable checks whether the
        // view still exists when it runs.
        handler.post(new ListUpdateRunnable(this, list));
    }

    @Override
    public LoadMoreAdapter2 createAdapter() {
        String umEvent = "1".equals(label) ? "welfare_newuser_page" : "click_activity_item";
        return new WelfareAdapter(getActivity(), umEvent);
    }
}
