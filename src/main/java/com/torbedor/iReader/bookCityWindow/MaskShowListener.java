package com.torbedor.iReader.bookCityWindow;

/**
 * Told when the close icon of a pop-up window is clicked.
 */
public interface MaskShowListener {
    void onClose();
}
