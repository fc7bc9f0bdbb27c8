/*
 * Creates an alpha fade on the view between the two opacities over the given milliseconds,
 * attaches the listener, starts it on the view at once, and returns that running animation.
 */
package app.bookstore;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {

    public static AlphaAnimation startAlphaAnimation(View view, float fromAlpha, float toAlpha, int duration, Animation.AnimationListener listener){
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha,toAlpha);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setAnimationListener(listener);
        view.startAnimation(alphaAnimation);
        return alphaAnimation;
    }

}
