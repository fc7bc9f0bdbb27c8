/*
 * Pre-sale list page built on BaseStoreFragment. createPresenter returns a new
 * MissionListPresenter through createListPresenter(), and createAdapter returns a PreSaleAdapter. A page-show
 * analytics event is logged after the view is created.
 */
package welfare;

import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

import app.bookdetail.LoadMoreAdapter2;
import app.bookdetail2.BaseStoreFragment;
import app.mission.MissionListPresenter;
import app.net.request.PageRequest;
import app.ui.decoration.MoreListItemDecoration;
import com.torbedor.iReader.active.welfare.view.PreSaleAdapter;

/**
 * @Description 预售列表
 */
public class MissionListView extends BaseStoreFragment {
    @Override
    public PageRequest createPresenter() {
        return createListPresenter();
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "pre_sale_page"));
    }

    public MissionListPresenter createListPresenter() {
        return new MissionListPresenter(this);
    }

    @Override
    public LoadMoreAdapter2 createAdapter() {
        // Uses recyclerView, so this relies on that field being set when createAdapter runs. Each
        // call adds one more divider decoration, 0.5 dp high.
        recyclerView.addItemDecoration(new MoreListItemDecoration(IreaderApplication.getInstance(), 0, 0, 0, 0,
                Util.dipToPixel(IreaderApplication.getInstance(), 0.5F)));
        return new PreSaleAdapter(getActivity());
    }

}
