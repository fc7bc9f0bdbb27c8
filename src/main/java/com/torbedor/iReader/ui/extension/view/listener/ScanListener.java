package com.torbedor.iReader.ui.extension.view.listener;

/** Told which scan the user picked in the scan pop-up (the id of the tapped option). */
public interface ScanListener {
    void onScanSelected(int optionId);
}
