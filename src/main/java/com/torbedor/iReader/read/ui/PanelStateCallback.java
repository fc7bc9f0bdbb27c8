package com.torbedor.iReader.read.ui;

/**
 * Told when a panel over the page opens, has been shown, and closes.
 */
interface PanelStateCallback {
    void onOpened();

    void onShown();

    void onClosed();
}
