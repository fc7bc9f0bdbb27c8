/*
 * Store topic page that plugs an ActivityListPresenter and a SubjectHomeAdapter into
 * BaseStoreFragment's list. It adds spacing between items, logs a page_show event when its views
 * are set up, and sends page start and end events on every resume and pause.
 */
package app.bookdetail2;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

import app.bookdetail.LoadMoreAdapter2;
import app.bookdetail.SubjectHomeAdapter;
import app.bookstore.list.ActivityListPresenter;
import app.net.request.PageRequest;
import app.ui.decoration.StoreHomeSpacingDecoration;

public class StoreTopicFragment extends BaseStoreFragment {

    protected ActivityListPresenter topicPresenter;

    @Override
    public PageRequest createPresenter() {
        return new ActivityListPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "store_topic_page"));
        recyclerView.addItemDecoration(new StoreHomeSpacingDecoration());
    }

    @Override
    public LoadMoreAdapter2 createAdapter() {
        return new SubjectHomeAdapter(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the cartoon home page, these fire with no hidden check.
        BEvent.umOnPageStart(getPageId());
    }

    @Override
    public void onPause() {
        super.onPause();
        BEvent.umOnPageEnd(getPageId());
    }

    @Override
    public String getPageId() {
        return "store_topic_page";
    }
}
