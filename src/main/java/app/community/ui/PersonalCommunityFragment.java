/*
 * Shows a user profile page for the user named in the ARG_ID argument, in a pull-to-refresh list
 * fed by a UserProfilePresenter. The first load is posted to the handler as a LoadDataTask, and
 * pull-to-refresh calls loadUserInfo again. The presenter answers through showCommentPage and
 * showEmpty, which post a ListResultTask or a ShowRefreshTask. The adapter's item click opens the
 * profile editor and sets needsRefresh, so the next onResume reloads the profile for the signed-in
 * account.
 */
package app.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.tools.Util;

import java.util.List;

import app.bookclub.UserProfilePresenter;
import app.bookdetail2.BaseBackFragment;
import app.postview.CommentListView;
import app.community.model.BookclubItem;
import app.courtyard.CourtyardPersonalAdapter;

public class PersonalCommunityFragment extends BaseBackFragment implements CommentListView {

    private RecyclerView recyclerView;
    CourtyardPersonalAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    UserProfilePresenter presenter;
    public static final String ARG_ID = "ID";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // An existing rootView is reused; otherwise the layout is inflated without a parent.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.courtyard_personal_layout, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The presenter, the adapter and the edit listener are all created only when arguments
        // were given.
        if (bundle != null) {
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);

            String userName = bundle.getString(ARG_ID);
            presenter = new UserProfilePresenter(userName, this);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.courtyard_recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(null);
            adapter = new CourtyardPersonalAdapter(getActivity(), presenter, this);
            recyclerView.setAdapter(adapter);

            // The first profile load is queued on the handler instead of being called here.
            handler.post(new LoadDataTask(this));
            // When the refresh spinner is shown, it moves from offset 0 down to 80dp.
            refreshLayout.setProgressViewOffset(false, 0, Util.dipToPixel(getContext(), 80));
            refreshLayout.setOnRefreshListener(new RefreshLoadListener(this));
            adapter.setItemClickListener(new EditUserClickListener(this));
        }
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_profile_page"));
    }

    /**
     * EditUserClickListener sets this when the editor opens, and the next onResume consumes it.
     */
    boolean needsRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        BEvent.umOnPageStart(getPageId());
        if (needsRefresh) {
            // The flag is cleared first so each edit triggers one reload. The user id is taken
            // from the current account and not from the ARG_ID value. A presenter exists here,
            // because only the listener registered alongside it sets the flag.
            needsRefresh = false;
            presenter.setUserId(Account.getInstance().getUserName());
            presenter.loadUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BEvent.umOnPageEnd(getPageId());
    }

    @Override
    public void showCommentPage(List<BookclubItem> items, boolean refreshing) {
        // refreshing decides in ListResultTask whether the items are appended or replace the list.
        handler.post(new ListResultTask(this, refreshing, items));
    }

    @Override
    public void showEmpty() {
        // An empty result turns the spinner on through ShowRefreshTask.
        handler.post(new ShowRefreshTask(this));
    }

    @Override
    public String getPageId() {
        return "me_community_page";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 with RESULT_OK replaces the adapter's items with the list in the selected
        // extra.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            List items = (List) data.getSerializableExtra("selected");
            adapter.setItems(items);
        }
    }
}
