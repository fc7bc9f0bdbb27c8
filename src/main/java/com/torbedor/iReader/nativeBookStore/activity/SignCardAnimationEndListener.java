/*
 * Runs after a sign-in card finishes sliding to its target. The last card reveals the draw result
 * content in the gift dialog, and each earlier card is hidden.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;
import android.view.animation.Animation;

import com.jhq.fenai.R;

class SignCardAnimationEndListener implements Animation.AnimationListener {
    final SignCardAnimationListener parent;

    SignCardAnimationEndListener(SignCardAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the last card's slide has fillAfter set. Earlier cards jump back to their start
        // when their animation ends, so they are made invisible there.
        if (parent.index == parent.lastIndex) {
            parent.sign.giftDialog.findViewById(R.id.sign_drew_result_content).setVisibility(View.VISIBLE);
        } else {
            parent.card.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //do nothing
    }
}
