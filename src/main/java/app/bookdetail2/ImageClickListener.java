/*
 * When the page image is tapped, passes the zoom view's current display rectangle to the detail
 * fragment.
 */
package app.bookdetail2;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final CartoonPageFragment fragment;

    ImageClickListener(CartoonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.pageListener.onCoverTransition(this.fragment.imageView.getDisplayRect());
    }
}
