/*
 * Reports an animation's start and end to the target's image view through imageCallback, as states
 * 1 and 2. Repeats are ignored, and nothing is sent when imageCallback is null.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class BookImageStartListener implements Animation.AnimationListener {

    final BookImageView.BookImageTarget owner;
    
    BookImageStartListener(BookImageView.BookImageTarget owner) {
	super();
	this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
	if (owner.imageView.imageCallback != null) {
	    owner.imageView.imageCallback.onStateChanged(1);
	}
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
	if (owner.imageView.imageCallback != null) {
	    owner.imageView.imageCallback.onStateChanged(2);
	}

    }

}
