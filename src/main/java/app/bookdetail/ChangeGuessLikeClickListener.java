/*
 * Handles a tap on the change control of the guess-you-like section. It plays the view's change
 * animation, then sends two analytics events: a category/action/label event and a book detail
 * operation event with the book id.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.ui.view.GuessLikeView;

class ChangeGuessLikeClickListener implements View.OnClickListener {
    final BookDetailCommentAdapter owner;
    final GuessLikeView view;

    ChangeGuessLikeClickListener(BookDetailCommentAdapter bookDetailCommentAdapter, GuessLikeView guessLikeView) {
        owner = bookDetailCommentAdapter;
        view = guessLikeView;
    }

    @Override
    public void onClick(View v) {
        // Runs the animation on the view given at construction, not on the view that was clicked.
        view.playAnimation();
        BEvent.gaEvent("NativeStoreActivity", "bookdetail_maylike", "bookdetail_maylike_change", null);
        BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_change", "book_id", owner.presenter.getBookId()));
    }

}
