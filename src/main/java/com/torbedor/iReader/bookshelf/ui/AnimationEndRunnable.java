/*
 * Posted by ImageAnimationListener when its animation ends; runs that listener's end action if one
 * was given.
 */
package com.torbedor.iReader.bookshelf.ui;

class AnimationEndRunnable implements Runnable {
    final ImageAnimationListener listener;
    
    AnimationEndRunnable(ImageAnimationListener listener) {
	super();
	this.listener = listener;
    }

    @Override
    public void run() {
	if (listener.endAction != null) {
	    listener.endAction.run();
	}
    }
    
}
