/*
 * Expands or collapses a description when it is clicked. The clicked view is cast directly, so
 * this may only be attached to a DescriptionTextView.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.ui.view.DescriptionTextView;

class DescriptionExpandListener implements View.OnClickListener {

    private final BookDetailCommentAdapter host;

    DescriptionExpandListener(BookDetailCommentAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DescriptionTextView descriptionTextView = (DescriptionTextView) v;
        descriptionTextView.toggle();
    }
}
