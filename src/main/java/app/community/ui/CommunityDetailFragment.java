/*
 * Shows one community post with its comments and replies, taking the post id from the ARG_ID
 * argument. initViews wires the title bar, comment box, like counter, pull-to-refresh and a
 * CourtyardCommentAdapter to a PostDetailPresenter, then starts loadPost. The presenter answers
 * through the PostView methods. Each of these posts a small Runnable task, so list and view
 * changes run on a handler and not inside the callback. The liked field holds the post's like
 * state locally. Each tap on the counter flips it, updates the view and the adapter, and sends the
 * new state to the presenter.
 */
package app.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.PullToRefresh.ZYSwipeRefreshLayout;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.bookclub.view.BasePublishWindow;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.List;

import app.bookclub.PostDetailPresenter;
import app.bookdetail2.BaseBackFragment;
import app.postview.PostView;
import app.community.model.BookclubItem;
import app.community.model.LoadMoreItem;
import app.courtyard.CourtyardCommentAdapter;

public class CommunityDetailFragment extends BaseBackFragment implements View.OnClickListener, PostView {
    public static final String ARG_ID = "ID";
    CourtyardCommentAdapter adapter;
    PostDetailPresenter presenter;
    LoadingErrorHelper loadingHelper;
    ZYSwipeRefreshLayout refreshLayout;
    private String communityId;
    private RecyclerView recyclerView;
    private View replyView;
    private ZYTitleBar titleBar;
    private View publisherView;
    TextView commentCountView;
    boolean liked;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // When rootView already holds a view it is returned as is; otherwise the layout is
        // inflated without a parent and kept.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.courtyard_comment_list_detail_layout, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // communityId stays null when no arguments were given, and the page_show event is
            // logged only when they were.
            communityId = bundle.getString(ARG_ID);
            BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "discover_community_detail_page",
                    "community_id", communityId));
        }
        initViews();
    }

    private void initViews() {
        titleBar = (ZYTitleBar) findView(R.id.public_top);
        titleBar.addStatusBarPadding();
        publisherView = findView(R.id.publisher_textview);
        publisherView.setOnClickListener(this);
        titleBar.setTitleRes(R.string.courtyard_comment_detail);
        titleBar.getLeftIconView().setOnClickListener(new BackClickListener2(this));
        // The presenter must exist before the adapter is set up, because it is installed below as
        // the adapter's item click listener.
        presenter = new PostDetailPresenter(communityId, this);
        // A tap on retry in the loading error view goes to RetryClickListener.
        loadingHelper = LoadingErrorHelper.create((ViewStub) findView(R.id.loading_error_view_stub), new RetryClickListener(this));
        refreshLayout = (ZYSwipeRefreshLayout) findView(R.id.refresh);
        recyclerView = (RecyclerView) findView(R.id.courtyard_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item animations are turned off, so inserted replies and changed rows are redrawn without
        // animation.
        recyclerView.setItemAnimator(null);
        replyView = findView(R.id.publisher_textview);
        // This counter shows the post's like count; onClick reads its text back as the current
        // number.
        commentCountView = (TextView) findView(R.id.num_comment);
        commentCountView.setOnClickListener(this);
        adapter = new CourtyardCommentAdapter(getActivity(), this);
        adapter.setItemClickListener(presenter);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Load-more and retry taps in the comment list go to RetryLoadStateListener.
        adapter.setLoadMoreListener(new RetryLoadStateListener(this));
        // Loading starts only after every view and listener is in place, because the tasks posted
        // by the presenter's answers use them.
        presenter.loadPost();
    }

    @Override
    public String getPageId() {
        return "discover_community_detail_page";
    }

    @Override
    public void showComments(List<BookclubItem> result, boolean refresh) {
        // Called by the presenter; the list change is queued on the fragment's handler as an
        // UpdateListTask, together with the refresh flag.
        handler.post(new UpdateListTask(this, refresh, result));


    }

    void showMoreMenu(boolean self) {
        // The more icon is added to the title bar only once; later calls only replace its click
        // listener, so the self value from the latest call is the one used.
        if (titleBar.findViewById(R.id.title_tv_more) == null) {
            titleBar.addRightIconRes(R.id.title_tv_more, R.drawable.icon_more);
        }
        titleBar.findViewById(R.id.title_tv_more).setOnClickListener(
                new ShowMenuClickListener(this,self));
    }

    @Override
    public void showLoadError() {
        // Both tasks are queued in order, so the adapter refresh runs before the spinner is
        // hidden.
        handler.post(new RefreshAdapterTask(this));
        onCommentsLoaded();

    }

    @Override
    public void showLikeState(int position, boolean liked) {
        handler.post(new ApplyLoadingStateTask(this, liked, position));


    }


    @Override
    public void showLoading() {
        handler.post(new ShowRefreshingTask(this));
    }


    @Override
    public void onCommentsLoaded() {
        handler.post(new HideRefreshTask(this));
    }

    @Override
    public void showReplyPage(final int position, LoadMoreItem loadMore, final List<BookclubItem> replies) {

        // Reply updates use the application-wide handler instead of the fragment's.
        // ReplyUpdateTask checks that the activity still exists, and that the row at position is
        // still the load-more row for the same comment, before it changes the list.
        IreaderApplication.getInstance().getHandler().post(
                new ReplyUpdateTask(this,position, loadMore, replies));


    }

    @Override
    public void showReplyLoadFailed(final int position) {
        // After a failed reply load, NotifyItemTask resets the load-more row at position.
        IreaderApplication.getInstance().getHandler().post(new NotifyItemTask(this,  position));
    }


    @Override
    public void onCommentDeleted(final int position) {
        IreaderApplication.getInstance().getHandler().post(new RemoveOwnItemTask(this,position));

    }

    @Override
    public void hideReply(final int position) {

        // position is not passed on; LoadDataTask2 receives only the fragment.
        IreaderApplication.getInstance().getHandler().post(new LoadDataTask2(this));
    }

    @Override
    public void onPostDeleted() {
        IreaderApplication.getInstance().getHandler().post(new ReturnToStoreTask(this));
    }


    @Override
    public void onClick(View v) {
        // A tap on the comment box asks the presenter to open the comment window and logs a
        // click_comment event with the post id.
        if (v == publisherView) {
            presenter.showCommentWindow();
            BEvent.umEvent("community_operation", UmengParams.buildParams(
                    "operation", "click_comment",
                    "community_id", communityId
            ));

        } else if (v == commentCountView) {
            // The counter's text must be a plain integer, or Integer.valueOf throws
            // NumberFormatException. Example: text 12 with liked false gives 13 and a like request
            // for true. liked is then set to true, and both the view and the adapter show 13 with
            // the liked icon.
            int count = Integer.valueOf(commentCountView.getText().toString());
            if (liked) {
                count -= 1;
            } else {
                count += 1;
            }
            // The request carries the new state, which is why it is sent before liked is flipped.
            presenter.likePost(communityId, !liked);
            liked = !liked;
            updateLikeView(liked, count);
            adapter.updateLikeState(count, liked);
        }

    }

    void updateLikeView(boolean liked, int count) {
        // Both branches set 16dp square bounds, because setCompoundDrawables draws a drawable only
        // when its bounds are set. The liked state uses the big like icon with the normal text
        // color; the other state uses the unlike icon with gray text.
        if (liked) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_courtyard_like_big);
            drawable.setBounds(0, 0, Util.dipToPixel(getActivity(), 16), Util.dipToPixel(getActivity(), 16));
            commentCountView.setCompoundDrawables(drawable, null, null, null);
            commentCountView.setTextColor(getResources().getColor(R.color.md_text_color));
        } else {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_courtyard_unlike_big);
            drawable.setBounds(0, 0, Util.dipToPixel(getActivity(), 16), Util.dipToPixel(getActivity(), 16));
            commentCountView.setCompoundDrawables(drawable, null, null, null);
            commentCountView.setTextColor(getResources().getColor(R.color.font_gray_b));
        }
        commentCountView.setText(String.valueOf(count));

        // The counter is made visible here, so the first call also reveals it.
        commentCountView.setVisibility(View.VISIBLE);


    }

    @Override
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        // 900000017 is the publish window
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && windowControl != null &&
                windowControl.isShowing(900000017)) {
            // While the publish window is showing, back closes it and the key is consumed;
            // otherwise the base class handles the key.
            windowControl.dissmiss(900000017);
            return true;
        }
        return super.onBackKeyPressed(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 with RESULT_OK passes the list in the result's selected extra to the
        // publish window.
        if (requestCode == 5 && windowControl != null && resultCode == Activity.RESULT_OK) {
            ((BasePublishWindow) windowControl.getWindow(900000017))
                    .setSelectedBooks((List) data.getSerializableExtra("selected"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are logged as a pair from onResume and onPause, under getPageId.
        BEvent.umOnPageStart(getPageId());
    }


    @Override
    public void onPause() {
        super.onPause();
        BEvent.umOnPageEnd(getPageId());
    }
}
