/*
 * Logs each animation event. On end, it posts an AnimationEndRunnable to the view, so endAction
 * runs from the view's message queue after the animation callback returns.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

import com.torbedor.iReader.tools.LOG;

class ImageAnimationListener implements Animation.AnimationListener {

    final BookImageView view;
    final Runnable endAction;
    
    ImageAnimationListener(BookImageView view, Runnable endAction) {
	    super();
	    this.view = view;
	    this.endAction = endAction;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	    LOG.E("BookShelf", "animation onAnimationStart");
    }

	@Override
	public void onAnimationRepeat(Animation animation) {
	    LOG.E("BookShelf", "animation Repeat");
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	    LOG.E("BookShelf", "animation onAnimationEnd");
	    view.post(new AnimationEndRunnable(this));
	}
	
}
