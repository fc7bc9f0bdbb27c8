/*
 * Ends the pop-up ad's fade-out started by HomePageFragment.hidePopAd by making the fragment's ad
 * view invisible; the start and repeat callbacks do nothing.
 */
package app.bookdetail2;

import android.view.View;
import android.view.animation.Animation;

class PopAdAnimationListener implements Animation.AnimationListener {

    final HomePageFragment homePage;

    PopAdAnimationListener(HomePageFragment homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        homePage.popAdView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
