package com.torbedor.iReader.cartoon.view;

/**
 * Told of a double tap on a comic page, at view coordinates.
 */
public interface CartoonPageGestureListener {
	void onDoubleTap(int x, int y);
}
