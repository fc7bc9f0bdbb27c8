package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.ui.general.AnimationHelper;

/**
 * When the cells have shifted back after an insert, the grid may take the next move.
 */
class ReverseShiftEndCallback implements AnimationHelper.OnAnimationEndListener {
	final AbsViewGridBookShelf shelf;

	ReverseShiftEndCallback(AbsViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onAnimationEnd() {
		shelf.canDrop = true;
	}
}
