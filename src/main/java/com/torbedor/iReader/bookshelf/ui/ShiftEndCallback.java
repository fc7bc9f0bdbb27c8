package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.ui.general.AnimationHelper;

/**
 * When the cells have shifted one place, the grid may take the next move.
 */
class ShiftEndCallback implements AnimationHelper.OnAnimationEndListener {
	final AbsViewGridBookShelf shelf;

	ShiftEndCallback(AbsViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onAnimationEnd() {
		shelf.canDrop = true;
		shelf.canDrag = true;
	}
}
