/*
 * When a sign-in card's first animation ends, this listener slides the card from its current spot
 * to the target view. Each card has its own listener holding its index. The card whose index
 * equals lastIndex stays at the target, and through SignCardAnimationEndListener it reveals the
 * draw result.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.torbedor.iReader.nativeBookStore.ui.view.SignCardView;
import com.torbedor.iReader.ui.animation.IreaderAnimation;

class SignCardAnimationListener implements IreaderAnimation.IreaderAnimationListener {
    final ActivitySign sign;
    final SignCardView card;
    final View target;
    final int index;
    final int lastIndex;

    SignCardAnimationListener(ActivitySign sign, SignCardView card, View target, int index, int lastIndex) {
        this.sign = sign;
        this.card = card;
        this.target = target;
        this.index = index;
        this.lastIndex = lastIndex;
    }

    @Override
    public void onAnimationStart(IreaderAnimation animation) {

    }

    @Override
    public void onAnimationEnd(IreaderAnimation animation) {
        // Both positions are measured when the first animation ends, in window coordinates, so the
        // slide starts from where the card sits at that moment.
        int[] cardPos = new int[2];
        int[] targetPos = new int[2];

        card.getLocationInWindow(cardPos);
        target.getLocationInWindow(targetPos);
        //x1 x2, y1 y2
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                (targetPos[0] - cardPos[0]),
                0,
                (targetPos[1] - cardPos[1])
        );
        // The deltas are relative to the card's own position. For example, a card at (100, 400)
        // and a target at (300, 50) give a slide of 200 right and 350 up.
        translateAnimation.setDuration(SignCardView.duration);
        // Only the last card keeps its end position after the slide; the others are hidden by the
        // end listener.
        if (index == lastIndex) {
            translateAnimation.setFillAfter(true);
        }
        translateAnimation.setAnimationListener(new SignCardAnimationEndListener(this));
        card.startAnimation(translateAnimation);
    }

    @Override
    public void onAnimationRepeat(IreaderAnimation animation) {

    }

}
