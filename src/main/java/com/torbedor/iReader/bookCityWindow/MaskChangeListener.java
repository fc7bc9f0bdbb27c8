package com.torbedor.iReader.bookCityWindow;

/**
 * Follows a pop-up window's mask: 1 shown, 2 darkened, 3 cleared, 4 removed.
 */
public interface MaskChangeListener {
    void onStateChanged(int state);
}
