/*
 * Shows either a book's comment list or one comment with its replies, the second when a
 * "commentBean" argument is passed. onCreateView reads the arguments, builds a CommentPresenter,
 * sets up the list and adapter in initViews and then starts the first load. The presenter answers
 * through the CommentView callbacks, each of which posts a small runnable to the application
 * handler. Every runnable checks isActivityGone before touching the adapter or the error views.
 * When a channel is given, a sort bar with time, hot and author options is inflated, and a tap on
 * it resets paging and reloads.
 */
package app.bookdetail2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.PagingState;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;
import com.torbedor.iReader.ui.extension.view.PinnedSectionListView;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import app.bookdetail.CommentListAdapter;
import app.bookstore.list.CommentPresenter;
import app.ui.callback.CommentView;

import java.io.Serializable;
import java.util.List;

/**
 * Acts as the CommentView for its presenter and as the click listener for the three sort options.
 */
public class BookCommentFragment extends BaseBackFragment implements View.OnClickListener, CommentView {

    protected PinnedSectionListView listView;
    protected ZYTitleBar titleBar;

    protected ViewStub orderStub;
    protected TextView timeCondition, hotCondition, authorCondition;
    protected TextView selectedCondition;
    protected CommentPresenter presenter;
    protected CommentListAdapter adapter;
    protected View contentView;
    protected String topicId, channel;
    protected CommentBean commentBean;

    protected View errorContainer;
    protected TextView errorText;
    protected ImageView errorIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created with
        // arguments. topicId is read first because the presenter takes it in its constructor.
        this.topicId = bundle.getString("topicId");
        this.presenter = new CommentPresenter(this, topicId);
        this.channel = bundle.getString("channel");
        // A non-null bean switches the screen to reply-detail mode, which changes the title, the
        // adapter setup, the first load and scroll paging.
        Serializable bean = bundle.getSerializable("commentBean");
        if (bean != null) {
            this.commentBean = (CommentBean) bean;
        }
        this.presenter.setUserNames(bundle.getString("editorUser"));
        if (!TextUtils.isEmpty(channel)) {
            this.presenter.setChannel(channel);
        }

        contentView = inflater.inflate(R.layout.book_detail_comment_list, null);
        // initViews must run before any load starts, because the posted runnables read
        // owner.adapter and the error views that it assigns.
        initViews(contentView);
        if (commentBean != null) {
            // Requests the first page of replies with arguments that match the placeholder
            // PagingState set in initViews: state 1, count 10, and the comment id.
            this.presenter.loadMoreReplies(commentBean.mId, 1, 10, 0);
        } else {
            // With a channel the sortable full list is loaded; without one only hot comments are
            // loaded.
            if (!TextUtils.isEmpty(channel)) {
                this.presenter.loadCommentList();
            } else {
                this.presenter.loadHotComments(true);
            }
        }
        return attachGestureLayout(contentView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "store_bookdetails_comment_page", "book_id", topicId));
    }

    protected void initViews(View root) {
        listView = (PinnedSectionListView) root.findViewById(R.id.book_detail_comment_list);
        listView.setShadowVisible(false);
        titleBar = (ZYTitleBar) root.findViewById(R.id.public_title);
        orderStub = (ViewStub) root.findViewById(R.id.comment_order_viewStub);
        // In detail mode the adapter starts with the comment at position 0 and a loading
        // PagingState at position 1. ReplyLoadedRunnable and CollapseReplyRunnable look for that
        // state item at position + 1.
        if (commentBean != null) {
            adapter = new CommentListAdapter(presenter, false);
            adapter.addItem(StoreItem.ofComment(commentBean));
            PagingState paging = new PagingState();
            paging.loading = true;
            paging.state = 1;
            paging.count = 10;
            paging.hint = commentBean.mId;
            adapter.addItem(StoreItem.ofState(paging));
            titleBar.setTitleText(APP.getString(R.string.comment_detail_title));
        } else {
            adapter = new CommentListAdapter(presenter);
            titleBar.setTitleText(APP.getString(R.string.comment_detail_all_title));
        }
        // The sort bar exists only when a channel is set, so the three condition views stay null
        // otherwise. Time starts as the selection, so a first tap on time does nothing.
        if (!TextUtils.isEmpty(channel)) {
            adapter.setHideRating(true);
            View footer = orderStub.inflate();
            timeCondition = (TextView) footer.findViewById(R.id.comment_time_condition);
            hotCondition = (TextView) footer.findViewById(R.id.comment_hot_condition);
            authorCondition = (TextView) footer.findViewById(R.id.comment_author_condition);

            timeCondition.setOnClickListener(this);
            hotCondition.setOnClickListener(this);
            authorCondition.setOnClickListener(this);
            selectedCondition = timeCondition;
        } else {
            adapter.setHideRating(false);
        }
        listView.setAdapter(adapter);
        titleBar.addStatusBarPadding();
        titleBar.setIconOnClickListener(new BackClickListener2(this));
        // The scroll listener calls back into onListScroll.
        listView.setOnScrollListener(new CommentListScrollListener(this));
        errorContainer = root.findViewById(R.id.net_error_container);

        errorText = (TextView) root.findViewById(R.id.net_error_tv);

        errorIcon = (ImageView) root.findViewById(R.id.net_error_iv);
    }

    /**
     * Scroll-driven paging is skipped in reply-detail mode, and it stops once onDestroy has nulled
     * the presenter.
     */
    protected void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (presenter != null && commentBean == null) {
            presenter.onListScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Posts ReloadRunnable2, which hides the error panel and sets the footer to state 1.
     */
    @Override
    public void showCommentEmpty() {
        IreaderApplication.getInstance().getHandler().post(new ReloadRunnable2(this));
    }

    @Override
    public void showComment(CommentBean bean) {

    }

    @Override
    public void showCommentCount(int state) {
        // State 1 shows the full-screen error panel with a retry link; any other state marks the
        // footer with an error and shows a toast (see ShowErrorRunnable2).
        IreaderApplication.getInstance().getHandler().post(new ShowErrorRunnable2(this, state));
    }

    @Override
    public void showComments(boolean hasMore, boolean append, List<StoreItem> list) {
        // The list is passed through unchanged; ShowCommentsRunnable decides between appending and
        // replacing.
        IreaderApplication.getInstance().getHandler().post(new ShowCommentsRunnable(this, append, list, hasMore));
    }

    @Override
    public void showReply(ReplyComment reply, int position) {
        IreaderApplication.getInstance().getHandler().post(new InsertItemRunnable(this, reply, position));
    }

    @Override
    public void showCommentPage(int position, PagingState paging, List<StoreItem> list) {
        // The paging item from the request is merged into the state item that follows position
        // once the runnable runs.
        IreaderApplication.getInstance().getHandler().post(new ReplyLoadedRunnable(this, position, paging, list));
    }

    protected void refreshFooter() {
        adapter.removeFooter();
    }

    @Override
    public void removeComment(int position) {
        IreaderApplication.getInstance().getHandler().post(new CollapseReplyRunnable(this, position));
    }

    /**
     * Reports a successful deletion: it closes the progress dialog, shows the success toast and
     * posts DeleteCommentRunnable to mark the item at position as deleted.
     */
    @Override
    public void updateLikeState(String status, int position) {
        APP.hideProgressDialog();
        APP.showToast(R.string.comment_delete_success);
        IreaderApplication.getInstance().getHandler().post(new DeleteCommentRunnable(this, position));
    }

    /**
     * Reports a failed deletion; only the toast is shown and the list is left as it was.
     */
    @Override
    public void updateReplyState(String state, int position) {
        APP.hideProgressDialog();
        APP.showToast(R.string.comment_delete_failure);
    }

    @Override
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        // back closes the open popup window first
        if (keyCode == KeyEvent.KEYCODE_BACK && windowControl!=null&&windowControl.isShowing(900000014)) {
            windowControl.dissmiss(900000014);
            return true;
        }
        return super.onBackKeyPressed(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the presenter is null, which is why onListScroll and RetryClickListener3
        // check it before use.
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a load is running. Tapping the option that is already selected
        // returns early without reloading. Sort modes 1, 2 and 3 belong to time, hot and author.
        if (!presenter.isLoading()) {
            if (v == timeCondition) {
                if (selectedCondition == timeCondition) {
                    return;
                } else {
                    presenter.setSortMode(1);
                    selectCondition(timeCondition);
                    BEvent.gaEvent("NativeStoreActivity", "homecomment", "homecomment_all_bytime_" + topicId, null);
                }
            } else if (v == hotCondition) {
                if (selectedCondition == hotCondition) {
                    return;
                } else {
                    presenter.setSortMode(2);
                    selectCondition(hotCondition);
                    BEvent.gaEvent("NativeStoreActivity", "homecomment", "homecomment_all_byhot_" + topicId, null);
                }
            } else if (v == authorCondition) {
                if (selectedCondition == authorCondition) {
                    return;
                } else {
                    presenter.setSortMode(3);
                    selectCondition(authorCondition);
                    BEvent.gaEvent("NativeStoreActivity", "homecomment", "homecomment_all_selecteditor_" + topicId, null);
                }
            }
            // reload the list with the new ordering
            presenter.resetPaging();
            presenter.loadCommentList();

            // The old items are cleared right after the reload is requested; the new page arrives
            // later through showComments with append false.
            adapter.resetItems(null);
        }
    }

    /**
     * Gives the previous option the muted colour and the new one md_text_color, and keeps
     * selectedCondition pointing at the highlighted view.
     */
    private void selectCondition(TextView view) {
        if (selectedCondition != view) {
            selectedCondition.setTextColor(getResources().getColor(R.color.store_item_bar_more_color));
            selectedCondition = view;
            selectedCondition.setTextColor(getResources().getColor(R.color.md_text_color));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and is closed by umOnPageEnd in onPause. The screen event is
        // sent only when this fragment is on top.
        BEvent.umOnPageStart(getPageId());
        if (isTopFragment()) {
            BEvent.gaSendScreen("DetailCommentFragment");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BEvent.umOnPageEnd(getPageId());
    }

    @Override
    public String getStatPageName() {
        return "DetailCommentFragment";
    }

    @Override
    public String getPageId() {
        return "store_bookdetails_comment_page";
    }

    /**
     * This field is set up at construction and attached to the error text by ShowErrorRunnable2,
     * so tapping that text reloads the comment list.
     */
    View.OnClickListener retryListener = new RetryClickListener3(this);
}
