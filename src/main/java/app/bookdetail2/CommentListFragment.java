/*
 * Shows one comment's detail and its replies, with a bottom bar for writing a reply. onCreateView
 * reads topicId, channel and commentId from the arguments, sets up a CommentPresenter with source
 * 1, resets paging and loads the detail. The presenter answers through showComments and showReply,
 * which post CommentsLoadedRunnable and AddCommentRunnable to the application handler.
 * CommentsLoadedRunnable sets replyTarget from the first loaded item, and ReplyClickListener waits
 * for it before opening the reply window.
 */
package app.bookdetail2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;
import com.torbedor.iReader.tools.Util;

import app.bookstore.list.CommentPresenter;

import java.util.List;

public class CommentListFragment extends BookCommentFragment {

    private LinearLayout bottomBar;
    private ViewStub bottomStub;
    /**
     * This is the comment the bottom bar replies to. It stays null until a non-refresh batch with
     * items arrives, and taps on the bar do nothing while it is null.
     */
    CommentBean replyTarget;
    /**
     * Comes from the arguments and is passed as both id arguments when the reply window opens.
     */
    String commentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be present, because they are read without a null check.
        Bundle arguments = getArguments();
        topicId = arguments.getString("topicId");
        String channel = arguments.getString("channel");
        commentId = arguments.getString("commentId");
        presenter = new CommentPresenter(this, topicId);
        presenter.setChannel(channel);
        presenter.setCommentId(commentId);
        presenter.setSource(1);
        contentView = inflater.inflate(R.layout.book_detail_comment_list, null);
        initViews(contentView);
        // Ratings show only for the "book" channel.
        adapter.setHideRating(!"book".equals(channel));
        // Paging is reset before loadCommentDetail starts the first request.
        presenter.resetPaging();
        presenter.loadCommentDetail();
        return attachGestureLayout(contentView);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        titleBar.setTitleRes(R.string.read_comment);
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) listView.getLayoutParams();
        // Leaves 48dp below the list for the reply bar.
        lp1.bottomMargin = Util.dipToPixel2(IreaderApplication.getInstance(), 48);
        listView.setLayoutParams(lp1);
        bottomStub = (ViewStub) rootView.findViewById(R.id.comment_bottom_layout);
        // ViewStub.inflate replaces the stub in the layout, so it can run only once per stub.
        bottomBar = (LinearLayout) bottomStub.inflate();
        bottomBar.setOnClickListener(new ReplyClickListener(this));
    }

    @Override
    protected void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll positions are forwarded to the presenter's detail paging, and skipped while no
        // presenter exists.
        if (presenter != null)
            presenter.onDetailScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void showComments(final boolean finished, final boolean replace, final List<StoreItem> comments) {
        // The replace flag becomes CommentsLoadedRunnable's refresh flag, which decides whether
        // replyTarget is updated.
        IreaderApplication.getInstance().getHandler().post(new CommentsLoadedRunnable(this, replace, comments, finished));
    }

    @Override
    public void showReply(final ReplyComment comment, int position) {
        // position is ignored, because the reply is always inserted at index 1.
        IreaderApplication.getInstance().getHandler().post(new AddCommentRunnable(this, comment));
    }

}
