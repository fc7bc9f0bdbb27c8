/*
 * Inserts a newly posted comment into the presenter's adapter on the handler that showComment
 * posts to. It counts shown type 7 comments and finds the slot after the last comment-section row
 * (types 5 to 9). When no comment is shown and there is no type 6 row, it first adds a type 6 row
 * and creates or updates the type 10 header text. Then it adds the comment as a type 7 row and,
 * when the task is a BookDetailFragment, passes it to appendComment.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;
import com.torbedor.iReader.nativeBookStore.model.TypedValue2;

import app.bookdetail2.BookDetailFragment;

class CommentInsertRunnable implements Runnable {

  final CommentListPresenter presenter;
  final CommentBean comment;

  CommentInsertRunnable(CommentListPresenter presenter, final CommentBean comment) {
    this.presenter = presenter;
    this.comment = comment;
  }

  @Override
  public void run() {
    if (presenter.isTaskDone() || comment == null) {
      return;
    }
    int count = 0;
    for (int i = 0; i < presenter.adapter.getItemCount(); i++) {
      TypedValue2 item = presenter.adapter.getItems().get(i);
      if (item.type == 7) {
        count++;
      }
    }
    // Only inserts while at most five comments are shown
    if (count > 5) {
      return;
    }
    // Inserts after the last item of the comment section
    int index = -1;
    for (int i = presenter.adapter.getItemCount() - 1; i >= 0; i--) {
      TypedValue2 item = presenter.adapter.getItems().get(i);
      if (item.type == 7 || item.type == 8 || item.type == 9 || item.type == 6 ||
          item.type == 5) {
        index = i + 1;
        break;
      }
    }
    // With no comment-section row there is no anchor, so the comment is dropped.
    if (index < 0) {
      return;
    }
    if (count == 0 && presenter.adapter.findItem(6) == null) {
      TypedValue2 item = new TypedValue2();
      item.type = 6;
      presenter.adapter.getItems().add(index, item);
      presenter.adapter.notifyItemInserted(index);
      // Moves past the new type 6 row so the rows added next land after it.
      index += 1;
      item = presenter.adapter.findItem(10);
      if (item != null) {
        item.value = IreaderApplication.getInstance().getString(R.string.book_detail_all_comment);
        presenter.adapter.notifyItemChanged(presenter.adapter.indexOfItem(item));
      } else {
        item = new TypedValue2();
        item.type = 10;
        item.value = IreaderApplication.getInstance().getString(R.string.book_detail_all_comment);
        presenter.adapter.getItems().add(index, item);
        presenter.adapter.notifyItemInserted(index);
      }
    }
    TypedValue2 item = new TypedValue2();
    item.type = 7;
    item.value = StoreItem.ofComment(comment);
    presenter.adapter.getItems().add(index, item);
    presenter.adapter.notifyItemInserted(index);
    if (presenter.task instanceof BookDetailFragment) {
      BookDetailFragment f = (BookDetailFragment) presenter.task;
      f.appendComment(comment);
    }
  }
}
