/*
 * Handles a tap on a book tag in the book detail list. It opens a book store fragment with the
 * tag's trimmed name as the search keyword, then records an analytics event with that label and
 * the book id.
 */
package app.bookdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookDetailTagBean;

import app.bookdetail2.BookListFragment;

class BookTagClickListener implements View.OnClickListener {
    final BookDetailCommentAdapter owner;
    final BookDetailTagBean tagBean;

    BookTagClickListener(BookDetailCommentAdapter bookDetailCommentAdapter, BookDetailTagBean tag) {
        owner = bookDetailCommentAdapter;
        tagBean = tag;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // A missing or empty tag name becomes an empty keyword, so the bundle always holds a
        // non-null string for the list fragment.
        String keyword = TextUtils.isEmpty(tagBean.name) ? "" : tagBean.name.trim();
        bundle.putString(BookListFragment.keywordKey, keyword);
        // Screen 7 of the fragment manager receives the bundle; the keyword is read from it under
        // the list fragment's keywordKey.
        BookStoreFragmentManager.getInstance().startFragment(7, bundle);

        // The analytics label uses the text "null" instead of an empty value when the tag has no
        // name, so such taps are still reported with a label.
        BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_label", "label", TextUtils.isEmpty(tagBean.name) ? "null" : tagBean.name.trim(), "book_id", owner.presenter.getBookId()));
    }

}
