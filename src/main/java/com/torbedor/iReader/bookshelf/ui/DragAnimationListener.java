/*
 * Reports a drag item's animation start and end to the drag view's listener as onDragAnimation
 * states 1 and 2, with the item's posX and posY. Repeats are ignored, and nothing is sent without
 * a listener.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class DragAnimationListener implements Animation.AnimationListener {

    DragAnimationListener(BookDragView.DragItem dragItem) {
	super();
	this.owner = dragItem;
    }

    final BookDragView.DragItem owner;
    
    @Override
    public void onAnimationStart(Animation animation) {
	if (owner.dragView.listener != null) {
	    owner.dragView.listener.onDragAnimation(1, owner.posX, owner.posY);
	}
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
	if (owner.dragView.listener != null) {
	    owner.dragView.listener.onDragAnimation(2, owner.posX, owner.posY);
	}
    }

}
