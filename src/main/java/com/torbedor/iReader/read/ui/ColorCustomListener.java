package com.torbedor.iReader.read.ui;

/**
 * Told about the colours picked for the page: type 1 the text colour, type 0 the background;
 * click reports a tap on the custom-colour tile.
 */
public interface ColorCustomListener {
    void onColorChanged(int type, int color);

    void click(boolean open);
}
