/*
 * Presenter for a book's comment list: CommentView callbacks post runnables to the application
 * handler, and those runnables edit the BookDetailCommentAdapter rows directly through the
 * package-private adapter and task fields. Rows are TypedValue2 entries whose type codes tell them
 * apart: 7, 8 and 9 carry StoreItem values and 10 holds the header text. Loaded comments wait in
 * the comments field until the adapter has a type 6 row.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.PagingState;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;
import com.torbedor.iReader.nativeBookStore.model.TypedValue2;

import app.bookdetail.BookDetailCommentAdapter;
import app.bookdetail2.CommonFragmentBase;
import app.ui.callback.CommentView;

import java.util.ArrayList;
import java.util.List;

public class CommentListPresenter
        implements CommentView {
    BookDetailCommentAdapter adapter;
    CommonFragmentBase task;
    private static final int MAX_VISIBLE_COMMENTS = 5;
    /**
     * Set by cacheOrShowComments only while the adapter has no type 6 row; read back through
     * getComments.
     */
    private List<StoreItem> comments;

    public CommentListPresenter(BookDetailCommentAdapter adapter, CommonFragmentBase task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void removeComment(int position) {
    }

    public List<StoreItem> getComments() {
        return comments;
    }

    @Override
    public void showComment(CommentBean comment) {
        // Posts the insert, so the adapter is edited on the application handler instead of the
        // calling thread.
        IreaderApplication.getInstance().getHandler()
                .post(new CommentInsertRunnable(this, comment));
    }

    @Override
    public void showCommentCount(int count) {
    }

    @Override
    public void showCommentEmpty() {
    }

    @Override
    public void showCommentPage(int articleType, PagingState pagingState, List<StoreItem> list) {
    }

    @Override
    public void showComments(boolean hasPrev, boolean hasMore, List<StoreItem> list) {
        IreaderApplication.getInstance().getHandler().post(new CommentsLoadedRunnable(this, list));
    }

    @Override
    public void showReply(ReplyComment reply, int position) {
        IreaderApplication.getInstance().getHandler()
                .post(new ReplyInsertRunnable(this, reply));
    }

    /**
     * Handles the call as a finished delete: closes the progress dialog, shows the delete-success
     * toast and posts a runnable that marks the row with this id as deleted; state is not read.
     */
    @Override
    public void updateLikeState(String id, int state) {
        APP.hideProgressDialog();
        APP.showToast(
                R.string.comment_delete_success);
        IreaderApplication.getInstance().getHandler()
                .post(new CommentDeleteRunnable(this, id));
    }

    /**
     * Closes the progress dialog and shows the delete-failure toast; neither argument is read.
     */
    @Override
    public void updateReplyState(String replyId, int state) {
        APP.hideProgressDialog();
        APP.showToast(R.string.comment_delete_failure);
    }

    /**
     * True when there is no task or its activity is gone; each runnable this presenter posts
     * checks it before touching the adapter.
     */
    final boolean isTaskDone() {
        return task == null || task.isActivityGone();
    }

    // Keeps the comments until the adapter holds a type-6 item, otherwise shows them
    void cacheOrShowComments(List<StoreItem> comments) {
        if (adapter.findItem(6) == null) {
            this.comments = comments;
        } else {
            buildCommentItems(comments);
        }
    }

    /**
     * Maps each StoreItem to a row type (0 to 7, 1 to 8, 2 to 9) and appends them all; other
     * StoreItem types leave the row type unset. A null or empty list removes type 6 rows instead.
     * Either way the type 10 header is updated in place or added with insertItemSorted, getting
     * the all-comments text when rows were added and the no-comment text otherwise.
     */
    public void buildCommentItems(List<StoreItem> itemValueList) {
        String noComment = "";
        TypedValue2 item;
        if (itemValueList != null && itemValueList.size() > 0) {
            List<TypedValue2> items = new ArrayList();
            for (StoreItem storeItem : itemValueList) {
                TypedValue2 commentItem = new TypedValue2();
                commentItem.value = storeItem;
                switch (storeItem.type) {
                    case 0:
                        commentItem.type = 7;
                        break;
                    case 1:
                        commentItem.type = 8;
                        break;
                    case 2:
                        commentItem.type = 9;
                        break;
                }
                items.add(commentItem);
            }
            adapter.addItems(items);
            noComment = APP.getString(R.string.book_detail_all_comment);
        } else {
            adapter.removeItemsOfType(6);
            noComment = APP.getString(R.string.book_detail_no_comment);
        }

        // Type 10 is the comment section header
        item = adapter.findItem(10);
        if (item != null) {
            item.value = noComment;
            adapter.notifyItemChanged(adapter.indexOfItem(item));
        } else {
            item = new TypedValue2();
            item.type = 10;
            item.value = noComment;
            adapter.insertItemSorted(item);
        }
    }
}
