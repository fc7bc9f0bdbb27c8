/*
 * Relays the end of a book animation to the fragment, which clears its animation state. Start is
 * only logged and repeats are ignored.
 */
package app.bookshelf;

import android.view.animation.Animation;

import com.torbedor.iReader.tools.LOG;

class BookAnimationListener implements Animation.AnimationListener {
    final BookShelfFragment fragment;

    BookAnimationListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LOG.I("bookAnim", "onAnimationStart");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.clearBookAnim();
    }
}
