/*
 * Once an animation it listens to ends, sets the owning CategoryAdapter's animationDisabled flag
 * to true. Nothing here sets it back.
 */
package app.bookdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {

    final CategoryAdapter owner;

    AnimationEndListener(CategoryAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.animationDisabled = true;
    }
}
