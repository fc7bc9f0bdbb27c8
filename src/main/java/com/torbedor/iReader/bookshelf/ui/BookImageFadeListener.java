/*
 * Forwards a fade animation's start and end to the flip target's image view as animationCallback
 * states 1 and 2. Repeats are ignored, and nothing is sent when no callback is set.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class BookImageFadeListener implements Animation.AnimationListener {

    final BookImageView.BookImageFlipTarget owner;

    BookImageFadeListener(BookImageView.BookImageFlipTarget owner) {
	super();
	this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
	if (owner.imageView.animationCallback != null) {
	    owner.imageView.animationCallback.onStateChanged(1);
	}
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
	if (owner.imageView.animationCallback != null) {
	    owner.imageView.animationCallback.onStateChanged(2);
	}
    }

}
