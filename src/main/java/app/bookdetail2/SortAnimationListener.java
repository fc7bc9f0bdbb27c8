/*
 * Finishes a sort option's scale animation: a view being hidden is made invisible when its shrink
 * ends, while a view being shown needs nothing more because toggleSortButtons already made it
 * visible.
 */
package app.bookdetail2;

import android.view.View;
import android.view.animation.Animation;

class SortAnimationListener implements Animation.AnimationListener {
    final StoryPageFragment f;
    final boolean visiable;
    final View view;

    SortAnimationListener(StoryPageFragment storyPageFragment, boolean visiable, View view) {
        f = storyPageFragment;
        this.visiable = visiable;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!visiable) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
